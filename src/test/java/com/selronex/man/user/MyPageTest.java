/*
 * Tests the user's own page. It checks the header and which of two fragments the page shows
 * depending on how it was opened, and that this choice survives recreation. It also checks the
 * info tab's work and education lists and the editors and chain page they open. Pages are reached
 * from the user tab of the seeded user LISI, and the fragment is looked up by its tag once it has
 * a view. List assertions wait until the server's entries are in the adapters and the work rows
 * are laid out, because taps read child views.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.UserTabRowsTest;
import com.selronex.man.user.info.EditExperienceActivity;
import com.selronex.man.user.info.bean.WorkEntity;
import com.selronex.man.user.info.fragment.LearningFragment;
import com.selronex.man.user.info.fragment.UserInfoFragment;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    static final String LISI = "13800000002";

    /** The info tab of my page, its two lists filled from the server. */
    static Fragment infoTab(UserActivity page, int works, int edus) {
        Fragment tab = MyPages.tab(page);
        RecyclerView work = tab.getView().findViewById(R.id.rc_work);
        RecyclerView edu = tab.getView().findViewById(R.id.rc_education);
        // Waits for exact counts in both adapters plus laid-out work rows, since later taps use
        // getChildAt on the work list.
        await(() -> work.getAdapter().getItemCount() == works && edu.getAdapter().getItemCount() == edus
                && work.getChildCount() == works);
        return tab;
    }

    private static Intent tap(android.app.Activity screen, View view) {
        view.performClick();
        await(() -> true);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void myPageShowsHeaderAndInfoOrLearningTab() {
        HomeActivity home = UserTabRowsTest.openUserTab(LISI);
        // The name row opens the page on its info tab; the course row below opens it on the
        // learning tab.
        home.findViewById(R.id.rl_user).performClick();
        await(() -> true);
        UserActivity info = Screens.next(home);
        TextView name = info.findViewById(R.id.tv_name);
        // The header fills asynchronously, so an empty name means the profile has not arrived yet.
        await(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertEquals("养老护理员，三年经验", ((TextView) info.findViewById(R.id.tv_des)).getText().toString());
        assertTrue(MyPages.tab(info) instanceof UserInfoFragment);

        home.findViewById(R.id.ll_course).performClick();
        await(() -> true);
        UserActivity learning = Screens.next(home);
        assertTrue(MyPages.tab(learning) instanceof LearningFragment);
    }

    @Test
    public void myPageKeepsItsTabWhenRecreated() {
        Backend.login(LISI);
        // Each page type is built from its own intent, the fragment class is noted, and the
        // activity is recreated.
        for (int type : new int[]{UserActivity.TYPE_INFO, UserActivity.TYPE_LEARNING}) {
            ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class,
                    IntentUtils.createUserIntent(RuntimeEnvironment.getApplication(), type)).setup();
            Class<?> shown = MyPages.tab(page.get()).getClass();
            // After recreation the fragment class must match the one chosen from the intent's
            // type.
            page.recreate();
            assertEquals(shown, MyPages.tab(page.get()).getClass());
            await(() -> true);
        }
    }

    @Test
    public void infoTabListsEntriesAndOpensTheirEditors() {
        UserActivity page = MyPages.fromUserTab(LISI, R.id.rl_user);
        Fragment tab = infoTab(page, 1, 1);
        List<String> texts = Screens.texts(tab.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("康乐养老", "2021.3-至今 | 护理员", "负责失能老人日常照护",
                "上海健康职业学院", "2018-2021,  大专", "上海", CommonUtils.formatDate(662688000000L, "yyyy-MM-dd"))));

        RecyclerView work = tab.getView().findViewById(R.id.rc_work);
        Intent edit = tap(page, work.getChildAt(0));
        assertEquals(EditExperienceActivity.class.getName(), edit.getComponent().getClassName());
        // A work row passes its entity as a parcelable extra, and the seeded entry's id is 901.
        assertEquals("901", edit.<WorkEntity>getParcelableExtra("KEY2").getId());
        RecyclerView edu = tab.getView().findViewById(R.id.rc_education);
        // An education row opens the same editor with the education type.
        assertEquals(EditExperienceActivity.TYPE_EDUCATION, tap(page, edu.getChildAt(0)).getIntExtra("KEY1", 0));
        Intent addWork = tap(page, tab.getView().findViewById(R.id.tv_add_work));
        assertEquals(EditExperienceActivity.TYPE_WORK, addWork.getIntExtra("KEY1", 0));
        // The add link passes the work type but no entity.
        assertTrue(addWork.getParcelableExtra("KEY2") == null);
        assertEquals(EditExperienceActivity.TYPE_EDUCATION, tap(page, tab.getView().findViewById(R.id.tv_add_education)).getIntExtra("KEY1", 0));
        assertEquals(EditUserActivity.class.getName(), tap(page, tab.getView().findViewById(R.id.tv_edit_info)).getComponent().getClassName());
    }

    @Test
    public void chainIconOpensTheProfileRecord() throws Exception {
        UserActivity page = MyPages.fromUserTab(LISI, R.id.rl_user);
        Fragment tab = infoTab(page, 1, 1);
        RecyclerView work = tab.getView().findViewById(R.id.rc_work);
        work.getChildAt(0).findViewById(R.id.iv_chain).performClick();
        // Waits until the tap has actually started an activity before reading its intent.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("KEY1");
        // The URL begins with the configured chain page, and chainTitle reads the record hash that
        // follows.
        assertTrue(url, url.startsWith(page.getString(R.string.chain_page_url)));
        assertEquals("李四的个人档案", MyPages.chainTitle(url));
    }
}
