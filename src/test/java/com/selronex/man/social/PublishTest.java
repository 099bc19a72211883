package com.selronex.man.social;

import static com.selronex.man.Backend.await;
import static com.selronex.man.social.CircleTest.openCircle;
import static com.selronex.man.social.CircleTest.row;
import static com.selronex.man.social.CircleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.social.dialog.CircleBottomDialog;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** S7: writing an article or a dynamic, as 李四 (13800000002). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    static <T extends Activity> T openForm(Intent intent) {
        Backend.server();
        Backend.login("13800000002");
        return Screens.open(intent);
    }

    /** Taps the circle row and picks the named circle in the bottom dialog. */
    static void pickCircle(CreateArticleActivity form, String name) {
        // The row does nothing until the circles have loaded with the form: the user taps again.
        await(() -> {
            if (form.getSupportFragmentManager().findFragmentByTag("CIRCLE") != null) {
                return true;
            }
            form.findViewById(R.id.tv_circle).performClick();
            return false;
        });
        CircleBottomDialog dialog = (CircleBottomDialog) form.getSupportFragmentManager().findFragmentByTag("CIRCLE");
        await(() -> dialog.getView() != null);
        RecyclerView list = dialog.getView().findViewById(R.id.rc_list);
        for (int i = 0; ; i++) {
            TextView title = row(list, i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(name)) {
                row(list, i).performClick();
                break;
            }
        }
        await(() -> ((TextView) form.findViewById(R.id.tv_circle)).getText().toString().equals(name));
    }

    static void publish(Activity form) {
        form.findViewById(R.id.release).performClick();
    }

    /** Deletes a post the test made, as its author does in "my dynamics". */
    static void delete(String contentId) {
        boolean[] done = new boolean[1];
        ApiHelper.deleteGroupContent(contentId, new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(String data) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    static Map<String, Object> post(BackendServer server, String content) {
        return server.table("posts").stream().filter(p -> content.equals(p.get("content"))).findFirst().orElse(null);
    }

    @Test
    public void s07_writeAnArticleInAPickedCircle() {
        BackendServer server = Backend.server();
        CreateArticleActivity form = openForm(IntentUtils.createNewArticleIntent(RuntimeEnvironment.getApplication(), ""));
        ((EditText) form.findViewById(R.id.et_title)).setText("志愿服务第一天");
        String content = "今天第一次去养老院做志愿者，" + "陪老人聊天、读报、散步。".repeat(5);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        assertEquals("7/30", ((TextView) form.findViewById(R.id.tv_title_number)).getText().toString());
        pickCircle(form, "护理志愿者圈");
        publish(form);
        await(form::isFinishing);
        Map<String, Object> post = post(server, content);
        assertEquals(2, post.get("contentType"));
        assertEquals("志愿服务第一天", post.get("title"));
        // The circle's page lists it.
        CircleActivity circle = openCircle("4");
        assertTrue(texts(circle).contains("志愿服务第一天"));
        delete(String.valueOf(post.get("contentId")));
    }

    @Test
    public void articleRulesTitleContentAndCircle() {
        CreateArticleActivity form = openForm(IntentUtils.createNewArticleIntent(RuntimeEnvironment.getApplication(), ""));
        EditText title = form.findViewById(R.id.et_title);
        EditText content = form.findViewById(R.id.et_content);
        TextView titleCount = form.findViewById(R.id.tv_title_number);
        TextView contentCount = form.findViewById(R.id.tv_content_number);
        publish(form);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("长".repeat(31));
        assertEquals("31/30", titleCount.getText().toString());
        publish(form);
        assertEquals("标题过长", ShadowToast.getTextOfLatestToast());
        title.setText("标题");
        content.setText("字".repeat(49));
        assertEquals("49/50", contentCount.getText().toString());
        publish(form);
        assertEquals("内容过短", ShadowToast.getTextOfLatestToast());
        content.setText("字".repeat(50));
        assertEquals("50/20000", contentCount.getText().toString());
        assertFalse(form.isFinishing());
    }

    /** A small PNG in the cache, as a gallery app hands it back. */
    static Intent pickedImage() {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return new Intent().setData(Uri.fromFile(png));
    }

    /** Taps the "add" tile (the last) and hands back a picture from the gallery. */
    static void addPicture(CreateDynamicActivity form) {
        RecyclerView grid = form.findViewById(R.id.rc_img);
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, pickedImage());
    }

    @Test
    public void s07_postADynamicWithAPicture() {
        BackendServer server = Backend.server();
        // Reached from the circle's edit popup, with the circle preselected.
        CreateDynamicActivity form = openForm(IntentUtils.createNewDynamicIntent(RuntimeEnvironment.getApplication(), "4"));
        TextView circle = form.findViewById(R.id.tv_circle);
        await(() -> circle.getText().toString().equals("护理志愿者圈"));
        addPicture(form);
        RecyclerView grid = form.findViewById(R.id.rc_img);
        assertEquals(2, grid.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_content)).setText("志愿者合影");
        publish(form);
        await(form::isFinishing);
        Map<String, Object> post = post(server, "志愿者合影");
        assertEquals(1, post.get("contentType"));
        List<?> imgs = (List<?>) post.get("imgs");
        assertEquals(1, imgs.size());
        assertNotNull(server.file(String.valueOf(imgs.get(0))));
        delete(String.valueOf(post.get("contentId")));
    }

    @Test
    public void dynamicRulesContentCircleAndNinePictures() {
        CreateDynamicActivity form = openForm(IntentUtils.createNewDynamicIntent(RuntimeEnvironment.getApplication(), ""));
        publish(form);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("没有选圈子");
        publish(form);
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = form.findViewById(R.id.rc_img);
        for (int i = 0; i < 9; i++) {
            addPicture(form);
        }
        // Nine pictures and no "add" tile; deleting one brings it back.
        assertEquals(9, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(9, grid.getAdapter().getItemCount());
        assertFalse(form.isFinishing());
    }
}
