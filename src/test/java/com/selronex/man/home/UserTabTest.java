/*
 * Robolectric tests of the user tab's quiz row and of its unread badge after a push. openUserTab
 * opens home, taps the user button and waits for the nickname. PushSeen counts the MessageEvents
 * posted on the default EventBus. reply runs one API call through an HttpCallback and waits for
 * its data, which lets the tests prepare server state as the app would.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.message.MessageEvent;
import com.selronex.man.user.message.bean.MessageEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.WebTestActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Counts the MessageEvents the push receiver posts. */
    public static class PushSeen {
        /**
         * Read by the test thread's await while the subscriber method increments it.
         */
        int count;

        @Subscribe
        public void on(MessageEvent event) {
            count++;
        }
    }

    /** Home of the logged-in user with the user tab open and filled. */
    private HomeActivity openUserTab(String nickName) {
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(app));
        LaunchTest.click(home, R.id.ll_user);
        await(() -> Screens.texts(home.getWindow().getDecorView()).contains(nickName));
        return home;
    }

    @Test
    public void quizRowOpensQuizPageWithUsersData() {
        UserEntity user = Backend.login("13800000002");
        HomeActivity home = openUserTab("李四");
        // Clears intents started earlier, so the next one read is the quiz row's intent.
        shadowOf(home).clearNextStartedActivities();
        LaunchTest.click(home, R.id.rl_test);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent quiz = shadowOf(home).getNextStartedActivity();
        assertEquals(WebTestActivity.class.getName(), quiz.getComponent().getClassName());
        Uri url = Uri.parse(quiz.getStringExtra("KEY1"));
        assertEquals(BackendServer.BASE + "/pages/quiz.html", url.buildUpon().clearQuery().toString());
        assertEquals(String.valueOf(user.getUserId()), url.getQueryParameter("userId"));
        assertEquals(user.getToken(), url.getQueryParameter("token"));
        // The row sends status "1", unlike the home notice's "2".
        assertEquals("1", url.getQueryParameter("status"));
        assertEquals("李四", url.getQueryParameter("nickName"));
    }

    @Test
    public void pushMessageBringsBadgeWhenNothingWasUnread() throws Exception {
        // Only the first user's token is kept, for the like sent later. The second login becomes
        // the user whose tab is tested.
        String liker = Backend.login("13900060027").getToken();
        Backend.login("13900060028");
        // publishPost's data is the new post's id, used later as the liked contentId.
        String post = reply(cb -> ApiHelper.publishPost(1, "", "今天学了翻身护理", "1", null, cb));
        // The user has read every message.
        this.<List<MessageEntity>>reply(cb -> ApiHelper.getMessages(1, cb));
        // Fetching both message pages marks every message as read, so the badge starts hidden.
        this.<List<MessageEntity>>reply(cb -> ApiHelper.getMessages(2, cb));
        HomeActivity home = openUserTab("用户0028");
        Thread.sleep(100);
        await(() -> true);
        TextView badge = home.findViewById(R.id.tv_number);
        assertEquals(View.GONE, badge.getVisibility());

        // Another user likes the user's post; the push service tells the app.
        PushSeen seen = new PushSeen();
        // The subscriber is registered before the push is delivered, so that the event is counted.
        EventBus.getDefault().register(seen);
        // The like is sent straight over HTTP with the other user's token. The try-with-resources
        // block closes the response after the push has been delivered.
        try (okhttp3.Response ignored = new OkHttpClient().newCall(new Request.Builder()
                .url(BackendServer.API + "group/content/like.do").header("token", liker)
                .post(new FormBody.Builder().add("contentId", post).add("type", "1").build()).build()).execute()) {
            assertTrue(JPushInterface.deliverMessage(app, "新的点赞", "有人赞了你的内容", "{}"));
        }
        // Exactly one event is expected from the single delivered message.
        await(() -> seen.count == 1);
        // Switching to the wiki tab and back shows the user tab again, which is when the badge is
        // read.
        LaunchTest.click(home, R.id.ll_wiki);
        LaunchTest.click(home, R.id.ll_user);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    /** Runs one server call as the app does and returns its data. */
    @SuppressWarnings("unchecked")
    private <T> T reply(Consumer<HttpCallback<T>> call) {
        // Slot 0 holds the result and slot 1 a done flag. A separate flag is needed because a
        // successful call may return null data.
        Object[] data = {null, false};
        call.accept(new HttpCallback<T>(app, false) {
            @Override
            protected void onSuccess(T result) {
                data[0] = result;
                data[1] = true;
            }
        });
        // Polls until onSuccess has run. If the call never succeeds, the flag stays false.
        await(() -> (Boolean) data[1]);
        return (T) data[0];
    }
}
