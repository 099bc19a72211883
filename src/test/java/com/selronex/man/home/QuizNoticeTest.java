/*
 * Robolectric tests of the quiz notice dialog that home shows under the fragment tag "KEY1".
 * openHome opens home and lets the main looper run once. The first test stores a user whose
 * nickname holds query-breaking characters, then follows the dialog's button and checks every
 * query parameter of the quiz URL. The second checks that the notice appears for a logged-in
 * user's first home visit only.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.WebTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizNoticeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private HomeActivity openHome() {
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(app));
        // An always-true condition just runs the pending main-looper work once.
        await(() -> true);
        return home;
    }

    @Test
    public void firstHomeVisitShowsQuizNoticeThatOpensQuizPage() {
        // A nickname with characters that end or cut a query.
        UserEntity user = JSON.parseObject(JSON.toJSONString(Backend.login("13800000003")), UserEntity.class);
        // If unencoded, "&" would end the parameter and "#" would start a fragment. Getting the
        // exact nickname back from getQueryParameter proves it was encoded.
        user.setNickName("小王 & 小李#1");
        // Saving the edited copy makes home read the stored nickname rather than the server's.
        UserManager.getInstance().saveUser(user);
        HomeActivity home = openHome();
        // The dialog is added after home has opened, so the test polls for its tag.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("KEY1") != null);
        DialogFragment notice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("KEY1");
        TextView join = notice.getDialog().findViewById(R.id.bt_join);
        assertEquals("进入游戏", join.getText().toString());
        join.performClick();
        await(() -> true);

        Intent quiz = shadowOf(home).getNextStartedActivity();
        assertEquals(WebTestActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz URL travels in the extra "KEY1"; this is the same string as the dialog tag but
        // a separate use.
        Uri url = Uri.parse(quiz.getStringExtra("KEY1"));
        // clearQuery leaves the base, so the page path is compared without its parameters.
        assertEquals(BackendServer.BASE + "/pages/quiz.html", url.buildUpon().clearQuery().toString());
        assertEquals(String.valueOf(user.getUserId()), url.getQueryParameter("userId"));
        assertEquals(user.getToken(), url.getQueryParameter("token"));
        // The notice sends status "2"; the user tab's quiz row in UserTabTest sends "1".
        assertEquals("2", url.getQueryParameter("status"));
        assertEquals("小王 & 小李#1", url.getQueryParameter("nickName"));
        // Opening the quiz intent checks that the web screen starts with it.
        Screens.open(quiz);
    }

    @Test
    public void quizNoticeOnlyOnFirstVisitOfLoggedInUser() {
        // Without a login, no notice is shown at all.
        assertNull(openHome().getSupportFragmentManager().findFragmentByTag("KEY1"));
        Backend.login("13800000003");
        HomeActivity first = openHome();
        await(() -> first.getSupportFragmentManager().findFragmentByTag("KEY1") != null);
        // A second home opened by the same user shows no notice.
        HomeActivity second = openHome();
        await(() -> true);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("KEY1"));
    }
}
