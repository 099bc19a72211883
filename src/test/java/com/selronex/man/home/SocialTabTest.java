/*
 * Robolectric tests of home's social tab and its students page. socialTab starts the backend,
 * signs in, opens home, taps the social button and waits for the "social" fragment. page then
 * waits inside that fragment's child manager until the requested page is resumed and its list
 * shows real rows. The tests read row texts, tap the edit popup's two entries, toggle a follow,
 * and check that a visitor is sent to login.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static com.selronex.man.social.CircleTest.opened;
import static com.selronex.man.social.CircleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.social.CreateArticleActivity;
import com.selronex.man.social.CreateDynamicActivity;
import com.selronex.man.social.fragmen.FriendsFragment;
import com.selronex.man.social.fragmen.StudentsFragment;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The social tab (friends, students, the edit popup) and the students list. */
@RunWith(RobolectricTestRunner.class)
public class SocialTabTest {

    /** Home as 李四 (13800000002) has it after login, with the social tab tapped. */
    static HomeActivity socialTab() {
        Backend.server();
        Backend.login("13800000002");
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication()));
        home.findViewById(R.id.ll_social).performClick();
        // The tab fragment is added after the click, so the test waits for it under its tag.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("social") != null);
        return home;
    }

    /** The list of the page (friends or students) the pager shows, once it has loaded. */
    static RecyclerView page(HomeActivity home, Class<? extends Fragment> type) {
        SocialFragment social = (SocialFragment) home.getSupportFragmentManager().findFragmentByTag("social");
        // Waits until a child fragment of the requested type is resumed, which means the pager is
        // showing that page.
        await(() -> social.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isResumed()));
        // This cannot be empty here, because the await above has already found a matching
        // fragment.
        Fragment page = social.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.rc_list);
        // The list must be shown, hold some text and not show the empty-data placeholder, so a
        // list that is loaded but empty does not pass.
        await(() -> list.isShown() && !Screens.texts(list).isEmpty() && !Screens.texts(list).contains("暂无数据"));
        return list;
    }

    @Test
    public void socialTabShowsFriendsStudentsAndTheEditPopup() {
        HomeActivity home = socialTab();
        // Friends: the posts of the users 李四 follows (王老师).
        RecyclerView friends = page(home, FriendsFragment.class);
        // The friends page carries the posts of followed users, checked by one known post text.
        assertTrue(Screens.texts(friends).toString(), Screens.texts(friends).contains("#营养膳食圈 分享一份适合糖尿病老人的一周食谱。"));
        // The edit popup opens the article and the dynamic forms, with no circle preset.
        SocialFragment social = (SocialFragment) home.getSupportFragmentManager().findFragmentByTag("social");
        home.findViewById(R.id.iv_edit).performClick();
        await(() -> social.editWindow.isShowing());
        social.editWindow.getContentView().findViewById(R.id.rl_article).performClick();
        // opened returns the started intent; an empty "KEY1" extra means no circle is preset for
        // the article form. Choosing an entry also closes the popup.
        assertEquals("", opened(home, CreateArticleActivity.class).getStringExtra("KEY1"));
        assertFalse(social.editWindow.isShowing());
        // The popup has to be opened again because the previous choice closed it.
        home.findViewById(R.id.iv_edit).performClick();
        await(() -> social.editWindow.isShowing());
        social.editWindow.getContentView().findViewById(R.id.rl_dynamic).performClick();
        opened(home, CreateDynamicActivity.class);
        // Students: the authors of the best posts, not 李四 himself, with their follow state.
        home.findViewById(R.id.tv_students).performClick();
        RecyclerView students = page(home, StudentsFragment.class);
        // The first student row holds exactly a name, a description and the follow state, in that
        // order.
        assertEquals(List.of("王老师", "实训班辅导员", "已关注"), Screens.texts(row(students, 0)));
        assertFalse(Screens.texts(students).contains("李四"));
        // The edit button is not shown while the students page is active.
        assertFalse(home.findViewById(R.id.iv_edit).isShown());
    }

    @Test
    public void followAndUnfollowAStudent() {
        // The server handle is kept so that its marked record can be checked after each tap.
        BackendServer server = Backend.server();
        HomeActivity home = socialTab();
        home.findViewById(R.id.tv_students).performClick();
        RecyclerView students = page(home, StudentsFragment.class);
        row(students, 0).findViewById(R.id.tv_focus).performClick();
        // The first tap unfollows. The label changes only after the server answers, so the test
        // polls for it before checking the server's record.
        await(() -> ((TextView) row(students, 0).findViewById(R.id.tv_focus)).getText().toString().equals("+ 关注"));
        assertFalse(server.marked("user", 2, "3"));
        // A second tap follows again, restoring both the label and the server record.
        row(students, 0).findViewById(R.id.tv_focus).performClick();
        await(() -> ((TextView) row(students, 0).findViewById(R.id.tv_focus)).getText().toString().equals("已关注"));
        assertTrue(server.marked("user", 2, "3"));
    }

    @Test
    public void visitorIsSentToLogin() {
        HomeActivity home = LaunchTest.launchToHome();
        home.findViewById(R.id.ll_social).performClick();
        // The looper runs on after the click, as it does in the app.
        await(() -> true);
        // A visitor's tap opens login, and no social fragment is ever created.
        opened(home, WxLoginActivity.class);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("social"));
    }
}
