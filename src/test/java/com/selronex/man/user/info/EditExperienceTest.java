/*
 * Tests adding, editing and deleting work and education entries from the info tab of the user's
 * own page, each test under its own phone account so that server data do not overlap. myPage signs
 * in and sets up UserActivity, and list waits for an entry list to reach a count. edit taps a view
 * and takes the editor it started while pausing my page. pick drives the bottom wheel picker, save
 * taps the menu and waits for the toast, and serverEntries reads the stored entries.
 */
package com.selronex.man.user.info;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.MyPages;
import com.selronex.man.user.UserActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.dialog.WheelPickerBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditExperienceTest {

    /** My page (info tab) of a signed-in user, opened with the intent the user tab uses. */
    private static ActivityController<UserActivity> myPage(String phone) {
        // Signing in before the build makes the page load this account.
        Backend.login(phone);
        return Robolectric.buildActivity(UserActivity.class,
                IntentUtils.createUserIntent(RuntimeEnvironment.getApplication(), UserActivity.TYPE_INFO)).setup();
    }

    private static RecyclerView list(ActivityController<UserActivity> page, int id, int count) {
        RecyclerView list = MyPages.tab(page.get()).getView().findViewById(id);
        // Both the adapter count and the laid-out children must match, so a caller's getChildAt(0)
        // has a view.
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Taps a view of my page and opens the editor it starts, my page going to the back. */
    private static EditExperienceActivity edit(ActivityController<UserActivity> page, View view) {
        view.performClick();
        await(() -> true);
        // Pausing my page stands for the editor coming on top; callers resume it to see the
        // reloaded list.
        page.pause();
        return Screens.next(page.get());
    }

    /** Taps a field, turns the picker's wheels (-1 leaves one) and confirms. */
    private static void pick(EditExperienceActivity edit, int field, int first, int second) {
        edit.findViewById(field).performClick();
        await(() -> true);
        Fragment picker = null;
        // Keeps the last WheelPickerBottomDialog among the fragments, so the tap must have shown
        // one or getView below fails.
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            picker = f instanceof WheelPickerBottomDialog ? f : picker;
        }
        View sheet = picker.getView();
        ((NumberPicker) sheet.findViewById(R.id.np_first)).setValue(first);
        // A negative second leaves the second wheel as it is, for pickers where only the first
        // wheel matters.
        if (second >= 0) {
            ((NumberPicker) sheet.findViewById(R.id.np_second)).setValue(second);
        }
        sheet.findViewById(R.id.tv_confirm).performClick();
        await(() -> true);
    }

    private static void save(EditExperienceActivity edit, String toast) {
        // A toast left from an earlier save must not stand for this one.
        ShadowToast.reset();
        MyPages.tapMenu(edit, R.id.save);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONArray serverEntries(String phone, String key) {
        // Round-trips the stored value through JSON text so that any list form comes back as a
        // JSONArray.
        return JSON.parseArray(JSON.toJSONString(MyPages.serverUser(phone).get(key)));
    }

    private static String text(EditExperienceActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void workEntryAddedEditedAndDeletedFromInfoTab() {
        String phone = "13900100006";
        ActivityController<UserActivity> page = myPage(phone);
        // The fresh account starts with no work entries.
        list(page, R.id.rc_work, 0);

        // Add: freelance (the company becomes "无" and locked), from 2020.1 until now.
        EditExperienceActivity add = edit(page, MyPages.tab(page.get()).getView().findViewById(R.id.tv_add_work));
        // Status index 3 is the freelance choice, which fills the company with "无" and disables
        // it.
        pick(add, R.id.tv_status, 3, -1);
        assertEquals("无", text(add, R.id.et_company));
        assertFalse(add.findViewById(R.id.et_company).isEnabled());
        ((EditText) add.findViewById(R.id.et_position)).setText("上门护理");
        // The year wheel counts from 1970, so 2020 - 1970 = 50 selects 2020, and month index 1
        // shows as month 1, giving "2020.1".
        pick(add, R.id.tv_start, 2020 - 1970, 1);
        // If the current year is five after 2020, years is 6: indices 0 to 5 cover 2020 to the
        // current year, and index 6 is the entry shown as "至今".
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2020 + 1;
        pick(add, R.id.tv_end, years, -1);
        assertEquals("2020.1", text(add, R.id.tv_start));
        assertEquals("至今", text(add, R.id.tv_end));
        ((EditText) add.findViewById(R.id.et_input)).setText("照护失能老人");
        // The counter shows the typed characters out of 200; the six-character text gives "6/200".
        assertEquals("6/200", text(add, R.id.tv_number));
        save(add, "保存成功");
        // A successful save finishes the editor.
        assertTrue(add.isFinishing());
        assertEquals("自由职业", serverEntries(phone, "works").getJSONObject(0).getString("jobType"));

        // Back on my page the new entry is listed; tapping it opens it for editing.
        page.resume();
        RecyclerView work = list(page, R.id.rc_work, 1);
        assertTrue(Screens.texts(work).contains("自由职业"));
        // Tapping the listed entry opens the editor filled with its data.
        EditExperienceActivity change = edit(page, work.getChildAt(0));
        assertEquals("上门护理", text(change, R.id.et_position));
        // Status index 0 turns the company back from "无" to an empty field.
        pick(change, R.id.tv_status, 0, -1);
        assertEquals("", text(change, R.id.et_company));
        ((EditText) change.findViewById(R.id.et_company)).setText("安心居家");
        save(change, "保存成功");
        assertEquals("安心居家", serverEntries(phone, "works").getJSONObject(0).getString("companyName"));
        // The start time picked when the entry was added survives the edit.
        assertEquals("2020.1", serverEntries(phone, "works").getJSONObject(0).getString("joinTime"));

        page.resume();
        EditExperienceActivity delete = edit(page, list(page, R.id.rc_work, 1).getChildAt(0));
        delete.findViewById(R.id.tv_delete).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverEntries(phone, "works").size());
        page.resume();
        list(page, R.id.rc_work, 0);
    }

    @Test
    public void educationEntryNeedsSchoolAndYears() {
        String phone = "13900100007";
        ActivityController<UserActivity> page = myPage(phone);
        EditExperienceActivity add = edit(page, MyPages.tab(page.get()).getView().findViewById(R.id.tv_add_education));
        // Each refusal toast is read at once, without an await, and no entry reaches the server.
        MyPages.tapMenu(add, R.id.save);
        assertEquals("请输入学校", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_company)).setText("上海健康职业学院");
        MyPages.tapMenu(add, R.id.save);
        assertEquals("请选择在校时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverEntries(phone, "edus").size());

        // Status index 1 is stored as "大专".
        pick(add, R.id.tv_status, 1, -1);
        // For education both wheels hold years, the start and the end, so 2015 and 2019 are stored
        // as "2015-2019".
        pick(add, R.id.tv_start, 2015, 2019);
        save(add, "保存成功");
        assertEquals("大专", serverEntries(phone, "edus").getJSONObject(0).getString("education"));
        assertEquals("2015-2019", serverEntries(phone, "edus").getJSONObject(0).getString("timePart"));
    }

    @Test
    public void workEntryNeedsStatusCompanyPositionAndStart() {
        String phone = "13900100008";
        ActivityController<UserActivity> page = myPage(phone);
        EditExperienceActivity add = edit(page, MyPages.tab(page.get()).getView().findViewById(R.id.tv_add_work));
        // The refusals come in this order; each round fills only the field the last refusal named,
        // so the next save reaches the next check, and the last fill does nothing.
        String[] refusals = {"请选择职业状况", "请输入公司/单位", "请输入职位", "请选择开始时间"};
        Runnable[] fills = {
                () -> pick(add, R.id.tv_status, 0, -1),
                () -> ((EditText) add.findViewById(R.id.et_company)).setText("康乐养老"),
                () -> ((EditText) add.findViewById(R.id.et_position)).setText("护理员"),
                () -> { }};
        for (int i = 0; i < refusals.length; i++) {
            MyPages.tapMenu(add, R.id.save);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        assertFalse(add.isFinishing());
        assertEquals(0, serverEntries(phone, "works").size());
    }

    @Test
    public void deletingAnEntryAlreadyGoneShowsTheServerMessage() {
        String phone = "13900100009";
        ActivityController<UserActivity> page = myPage(phone);
        EditExperienceActivity add = edit(page, MyPages.tab(page.get()).getView().findViewById(R.id.tv_add_education));
        ((EditText) add.findViewById(R.id.et_company)).setText("上海健康职业学院");
        pick(add, R.id.tv_start, 2015, 2019);
        save(add, "保存成功");
        page.resume();
        RecyclerView edu = list(page, R.id.rc_education, 1);
        EditExperienceActivity first = edit(page, edu.getChildAt(0));
        // A second editor for the same entry is opened from the first editor's intent, so both
        // hold the entry before either deletes it.
        EditExperienceActivity second = Screens.open(first.getIntent());
        first.findViewById(R.id.tv_delete).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        second.findViewById(R.id.tv_delete).performClick();
        // The server's message for a missing entry is shown, and the editor stays open.
        await(() -> "该经历不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }
}
