package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.social.SocialContentActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDynamicTest {

    @Test
    public void u22_myPostsLikeOpenAndDelete() {
        long me = Backend.login("13900002201").getUserId();
        String id = publish(1, "", "今天学会了量血压");
        UserDynamicActivity screen = open(1);
        RecyclerView list = screen.findViewById(R.id.rc_list);
        View row = Lists.row(list, 0);
        List<String> texts = Screens.texts(row);
        assertTrue(texts.toString(), texts.containsAll(List.of("用户2201", "#居家护理交流圈 今天学会了量血压", "0次")));
        assertEquals("我的动态", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.ll_like).performClick();
        await(() -> "1次".contentEquals(((TextView) Lists.row(list, 0).findViewById(R.id.tv_like)).getText()));
        assertTrue(Backend.server().marked("likePost", me, id));

        Lists.row(list, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("KEY1"));

        Lists.row(list, 0).findViewById(R.id.tv_delete).performClick();
        await(() -> adapter(list).getData().isEmpty());
        assertTrue(Backend.server().table("posts").stream().noneMatch(p -> id.equals(String.valueOf(p.get("contentId")))));
    }

    /** Type 2 lists only the articles, under its own title. */
    @Test
    public void myArticlesListOnlyArticles() {
        Backend.login("13900002202");
        publish(1, "", "一条动态");
        publish(2, "护理笔记", "文章正文");
        UserDynamicActivity screen = open(2);
        RecyclerView list = screen.findViewById(R.id.rc_list);
        List<String> texts = Screens.texts(Lists.row(list, 0));
        assertTrue(texts.toString(), texts.contains("护理笔记"));
        assertEquals(1, adapter(list).getData().size());
        assertEquals("我的文章", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A like of a post deleted meanwhile is refused: the message shows and the count stays. */
    @Test
    public void likeOfAPostGoneFromTheServerShowsTheRefusal() {
        Backend.login("13900002203");
        String id = publish(1, "", "马上删除");
        UserDynamicActivity screen = open(1);
        RecyclerView list = screen.findViewById(R.id.rc_list);
        Lists.row(list, 0);
        boolean[] gone = new boolean[1];
        ApiHelper.deleteGroupContent(id, new HttpCallback<String>(screen, false) {
            @Override
            protected void onSuccess(String data) {
                gone[0] = true;
            }
        });
        await(() -> gone[0]);
        Lists.row(list, 0).findViewById(R.id.ll_like).performClick();
        await(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0次", ((TextView) Lists.row(list, 0).findViewById(R.id.tv_like)).getText().toString());
    }

    private static UserDynamicActivity open(int type) {
        UserDynamicActivity screen = Screens.open(IntentUtils.createUserDynamicIntent(RuntimeEnvironment.getApplication(), type));
        RecyclerView list = screen.findViewById(R.id.rc_list);
        await(() -> !adapter(list).getData().isEmpty());
        return screen;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Posts in circle 1 as the create-post screen does; returns the new post's id. */
    private static String publish(int type, String title, String content) {
        String[] id = new String[1];
        ApiHelper.publishPost(type, title, content, "1", null,
                new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void onSuccess(String data) {
                        id[0] = data;
                    }
                });
        await(() -> id[0] != null);
        return id[0];
    }
}
