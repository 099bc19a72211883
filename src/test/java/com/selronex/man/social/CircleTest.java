package com.selronex.man.social;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.ImageActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** S1-S6: a circle's page, as user 13800000002 (李四) reaches it. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /** Opens the circle page as 李四 and waits for its first page. */
    public static CircleActivity openCircle(String groupId) {
        Backend.server();
        Backend.login("13800000002");
        CircleActivity circle = Screens.open(IntentUtils.createCircleIntent(RuntimeEnvironment.getApplication(), groupId));
        TextView follow = circle.findViewById(R.id.tv_follow);
        // The follow count and icon are set 300 ms after the header and the posts arrive.
        await(() -> follow.getText().length() > 0);
        return circle;
    }

    public static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** The view of a row of the list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity started last, checked to be of the class. */
    public static Intent opened(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A pull down on the refresh layout, as a finger makes it. The layout calls its refresh
     * listener when its spinner animation ends, which Robolectric does not play: the test ends it.
     */
    static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        assertTrue(layout.isRefreshing());
        try {
            Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            spinnerEnd.setAccessible(true);
            ((Animation.AnimationListener) spinnerEnd.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void s01_circlePageShowsHeaderFeedRefreshAndNextPage() {
        CircleActivity circle = openCircle("1");
        RecyclerView list = circle.findViewById(R.id.rc_list);
        assertTrue(texts(circle).containsAll(List.of("居家护理交流圈", "我的护理工作心得")));
        // The next page is asked for at the list's end; the circle has no more posts.
        row(list, list.getAdapter().getItemCount() - 1);
        await(() -> Screens.texts(list).contains("没有更多了"));
        // A post made meanwhile (by another device of the user) shows after a pull to refresh.
        String[] id = new String[1];
        ApiHelper.publishPost(1, "", "刷新后出现的新动态", "1", new ArrayList<>(), new HttpCallback<String>(circle, false) {
            @Override
            protected void onSuccess(String data) {
                id[0] = data;
            }
        });
        await(() -> id[0] != null);
        pull(circle.findViewById(R.id.sw_refresh));
        await(() -> texts(circle).contains("#居家护理交流圈 刷新后出现的新动态"));
        assertFalse(((SwipeRefreshLayout) circle.findViewById(R.id.sw_refresh)).isRefreshing());
        ApiHelper.deleteGroupContent(id[0], new HttpCallback<String>(circle, false) {
            @Override
            protected void onSuccess(String data) {
                id[0] = null;
            }
        });
        await(() -> id[0] == null);
    }

    @Test
    public void s02_followAndUnfollowTheCircle() {
        BackendServer server = Backend.server();
        CircleActivity circle = openCircle("2");
        TextView follow = circle.findViewById(R.id.tv_follow);
        assertEquals("31人关注", follow.getText().toString());
        circle.findViewById(R.id.course).performClick();
        await(() -> follow.getText().toString().equals("32人关注"));
        assertTrue(server.marked("group", 2, "2"));
        circle.findViewById(R.id.course).performClick();
        await(() -> follow.getText().toString().equals("31人关注"));
        assertFalse(server.marked("group", 2, "2"));
    }

    @Test
    public void s03_likeAndUnlikeAPost() {
        BackendServer server = Backend.server();
        CircleActivity circle = openCircle("1");
        RecyclerView list = circle.findViewById(R.id.rc_list);
        // Row 0 is the newest post, 62, which 李四 has not liked.
        TextView likes = row(list, 0).findViewById(R.id.tv_like);
        assertEquals("3次", likes.getText().toString());
        row(list, 0).findViewById(R.id.ll_like).performClick();
        await(() -> ((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString().equals("4次"));
        assertTrue(server.marked("likePost", 2, "62"));
        row(list, 0).findViewById(R.id.ll_like).performClick();
        await(() -> ((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString().equals("3次"));
        assertFalse(server.marked("likePost", 2, "62"));
    }

    @Test
    public void s04_openAPostItsAuthorAndAnImage() {
        CircleActivity circle = openCircle("1");
        RecyclerView list = circle.findViewById(R.id.rc_list);
        row(list, 0).performClick();
        assertEquals("62", opened(circle, SocialContentActivity.class).getStringExtra("KEY1"));
        row(list, 0).findViewById(R.id.tv_content).performClick();
        assertEquals("62", opened(circle, SocialContentActivity.class).getStringExtra("KEY1"));
        row(list, 1).findViewById(R.id.ll_comment).performClick();
        assertEquals("61", opened(circle, SocialContentActivity.class).getStringExtra("KEY1"));
        row(list, 1).findViewById(R.id.iv_img).performClick();
        opened(circle, OtherUserActivity.class);
        row(list, 1).findViewById(R.id.iv_one).performClick();
        opened(circle, ImageActivity.class);
    }

    @Test
    public void s05_shareAPost() {
        CircleActivity circle = openCircle("1");
        RecyclerView list = circle.findViewById(R.id.rc_list);
        ShareAction.clearLastShare();
        row(list, 1).findViewById(R.id.ll_share).performClick();
        // The share board lists the platforms; the user picks the first.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("分享一条王老师的圈子动态", web.getTitle());
        assertTrue(web.toUrl(), web.toUrl().contains("id=61&nickName=" + Uri.encode("李四")));
    }

    @Test
    public void s06_editPopupOpensArticleDynamicAndTheCourse() {
        CircleActivity circle = openCircle("1");
        circle.findViewById(R.id.edit).performClick();
        assertTrue(circle.popupWindow.isShowing());
        View popup = circle.popupWindow.getContentView();
        popup.findViewById(R.id.rl_article).performClick();
        assertEquals("1", opened(circle, CreateArticleActivity.class).getStringExtra("KEY1"));
        circle.findViewById(R.id.edit).performClick();
        popup.findViewById(R.id.rl_dynamic).performClick();
        assertEquals("1", opened(circle, CreateDynamicActivity.class).getStringExtra("KEY1"));
        circle.findViewById(R.id.edit).performClick();
        popup.findViewById(R.id.rl_course).performClick();
        assertEquals(1L, opened(circle, CourseDetailsActivity.class).getLongExtra("TYPE", 0));
        assertFalse(circle.popupWindow.isShowing());
    }

    @Test
    public void circleWithoutCourseOpensNoCourse() {
        CircleActivity circle = openCircle("4");
        circle.findViewById(R.id.edit).performClick();
        circle.popupWindow.getContentView().findViewById(R.id.rl_course).performClick();
        assertNull(shadowOf(circle).getNextStartedActivity());
        assertEquals("该圈子暂无课程", ShadowToast.getTextOfLatestToast());
    }
}
