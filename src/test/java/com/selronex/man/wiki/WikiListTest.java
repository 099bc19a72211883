/*
 * Drives the wiki list screen against the in-process backend and compares what each tab shows with
 * the backend's own tables. TABS maps each tab index to a table and its columns, so that names and
 * id can derive the expected rows and ids straight from server data. titles reads back the
 * rendered rows, and followTwice flips a follow and checks the result both on the server and on
 * the button. open signs in before it starts the screen, and follow checks query the server under
 * ME, so ME must be the user id that PHONE signs in as.
 */
package com.selronex.man.wiki;

import static com.selronex.man.Backend.await;
import static com.selronex.man.home.WikiHomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The wiki list: four tabs of topics, policies, companies and people; all of them or the user's follows. */
@RunWith(RobolectricTestRunner.class)
public class WikiListTest {
    /** Per tab: the server table, its id and name columns, the follow kind, and the row filter. */
    private static final String[][] TABS = {
            {"words", "wordId", "wordTitle", "word", "1"},
            {"words", "wordId", "wordTitle", "word", "2"},
            {"companies", "companyId", "companyName", "company", null},
            {"bosses", "bossId", "bossName", "boss", null},
    };

    /** A user who follows nothing in the wiki. */
    private static final String PHONE = "13800000003";
    /**
     * The user id used in server follow checks; the follow and unfollow tests only see their own
     * taps if this is PHONE's account.
     */
    private static final long ME = 3;

    /**
     * Logging in first means the screen's first requests already carry the user; tab is the page
     * the pager opens on, and type chooses all items or only followed ones.
     */
    private static WikiListActivity open(String phone, int tab, int type) {
        Backend.login(phone);
        return Screens.open(IntentUtils.createWikiListIntent(RuntimeEnvironment.getApplication(), tab, type));
    }

    /** Shows the tab and waits for its rows. */
    private static RecyclerView tab(WikiListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        pager.setCurrentItem(index);
        // The page fragment is found by the tag FragmentPagerAdapter gives it, built from the
        // pager id and the index; the wait covers the pager adding it after setCurrentItem.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index) != null);
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
        RecyclerView list = page.findViewById(R.id.rc_list);
        // Waits for non-empty adapter data, so the helper is only usable on tabs that have rows.
        await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    /** Names of the tab's server rows, all of them or those the user follows. */
    private static List<String> names(BackendServer server, int tab, long followedBy) {
        String[] t = TABS[tab];
        List<String> names = new ArrayList<>();
        for (Map<String, Object> r : server.table(t[0])) {
            String id = String.valueOf(r.get(t[1]));
            // For example, on tab 1 the filter is 2, so a words row with wordType 1 is skipped;
            // tabs 2 and 3 have no filter and keep every row. A followedBy of 0 turns off the
            // follow filter.
            if ((t[4] == null || t[4].equals(String.valueOf(r.get("wordType"))))
                    && (followedBy == 0 || server.marked(t[3], followedBy, id))) {
                names.add((String) r.get(t[2]));
            }
        }
        return names;
    }

    private static String id(BackendServer server, int tab, String name) {
        for (Map<String, Object> r : server.table(TABS[tab][0])) {
            if (name.equals(r.get(TABS[tab][2]))) {
                return String.valueOf(r.get(TABS[tab][1]));
            }
        }
        // A name missing from the table fails the test at once instead of returning some other
        // row's id.
        throw new AssertionError(name);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling brings each position on screen so that findViewHolderForAdapterPosition
            // can return a holder; positions with no holder or no title view add nothing to the
            // result.
            list.scrollToPosition(i);
            await(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** A user taps only what is shown. */
    private static void tap(View view) {
        // Fails if the view is hidden, so a test cannot pass by clicking a button the user could
        // not reach.
        assertTrue(view.isShown());
        view.performClick();
    }

    /** Taps the row's follow button twice: followed (or not) on the server and on screen, then back. */
    private static void followTwice(BackendServer server, RecyclerView list, int tab, String name) {
        String id = id(server, tab, name);
        // The starting state is read rather than assumed, so the helper works whether or not the
        // row starts out followed, and after both taps the server and the button end where they
        // began.
        boolean before = server.marked(TABS[tab][3], ME, id);
        // The row is looked up again before the second tap and inside each wait, because the list
        // may bind the name to a different view after a reply.
        TextView focus = row(list, name).findViewById(R.id.tv_focus);
        tap(focus);
        await(() -> server.marked(TABS[tab][3], ME, id) != before);
        // The expected label depends on before: a row that was not followed must show the followed
        // label after the first tap and the follow label after the second tap.
        await(() -> ((TextView) row(list, name).findViewById(R.id.tv_focus)).getText().toString().equals(before ? "+ 关注" : "已关注"));
        tap(row(list, name).findViewById(R.id.tv_focus));
        await(() -> server.marked(TABS[tab][3], ME, id) == before);
        await(() -> ((TextView) row(list, name).findViewById(R.id.tv_focus)).getText().toString().equals(before ? "已关注" : "+ 关注"));
    }

    @Test
    public void typeEntryOpensListAtItsTabAndVisitorFollowIsRefused() {
        HomeActivity home = LaunchTest.launchToHome();
        row(home.findViewById(R.id.rc_list), "换一批").findViewById(R.id.ll_three).performClick();
        WikiListActivity wiki = Screens.next(home);
        assertEquals("百科", ((TextView) wiki.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = wiki.findViewById(R.id.tab_title);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("养老知识", "相关政策", "养老机构", "专家咨询"), names);
        // The home shortcut opens the list on index 2 rather than on the first tab.
        assertEquals(2, tabs.getSelectedTabPosition());

        // A visitor's follow is refused by the server and the button stays.
        RecyclerView list = tab(wiki, 2);
        TextView focus = row(list, "康乐养老").findViewById(R.id.tv_focus);
        // The label is saved before the tap so that the check holds whatever label a visitor
        // starts with.
        String state = focus.getText().toString();
        focus.performClick();
        // The toast marks the server's refusal as having arrived; only after it does the unchanged
        // label prove that nothing flipped.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(state, focus.getText().toString());
    }

    @Test
    public void eachTabListsAllItemsOrTheUsersFollows() {
        BackendServer server = Backend.server();
        WikiListActivity all = open("13800000002", 0, WikiListActivity.TYPE_WIKI);
        for (int t = 0; t < 4; t++) {
            // Compares whole lists, so the rows must match both in content and in table order.
            assertEquals(names(server, t, 0), titles(tab(all, t)));
        }
        WikiListActivity mine = open("13800000002", 0, WikiListActivity.TYPE_FOCUS);
        assertEquals("我关注的百科", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        for (int t = 0; t < 4; t++) {
            // Filters the follows of user id 2, the account that was signed in above by phone.
            List<String> followed = names(server, t, 2);
            // Guards against a vacuous pass, since an empty list on both sides would compare
            // equal.
            assertTrue(t + " " + followed, !followed.isEmpty());
            assertEquals(followed, titles(tab(mine, t)));
        }
    }

    @Test
    public void followTopicsAndPoliciesFromTheirTabs() {
        BackendServer server = Backend.server();
        WikiListActivity wiki = open(PHONE, 0, WikiListActivity.TYPE_WIKI);
        followTwice(server, tab(wiki, 0), 0, "认知症照护");
        followTwice(server, tab(wiki, 1), 1, "养老补贴政策");
    }

    @Test
    public void followCompanyFromItsTab() {
        BackendServer server = Backend.server();
        WikiListActivity wiki = open(PHONE, 2, WikiListActivity.TYPE_WIKI);
        followTwice(server, tab(wiki, 2), 2, "安心居家");
    }

    @Test
    public void followPersonFromItsTab() {
        BackendServer server = Backend.server();
        WikiListActivity wiki = open(PHONE, 3, WikiListActivity.TYPE_WIKI);
        followTwice(server, tab(wiki, 3), 3, "吴教授");
    }

    @Test
    public void unfollowInMyFollowsRemovesTheRow() {
        BackendServer server = Backend.server();
        Backend.login(PHONE);
        String[] picked = {"认知症照护", "养老补贴政策", "安心居家", "吴教授"};
        boolean[] done = new boolean[4];
        for (int t = 0; t < 4; t++) {
            int i = t;
            // Only onSuccess sets the flag, so a failed follow leaves done false and the await
            // below does not pass.
            HttpCallback<String> cb = new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
                @Override
                protected void onSuccess(String data) {
                    done[i] = true;
                }
            };
            String id = id(server, t, picked[t]);
            // Tabs 0 and 1 both hold word rows and share one follow call; companies and people
            // each have their own call.
            if (t < 2) {
                ApiHelper.setFollowState(id, true, cb);
            } else if (t == 2) {
                ApiHelper.followWikiCompany(id, true, cb);
            } else {
                ApiHelper.followWikiBoss(id, true, cb);
            }
            // Each follow is awaited before the next one, so every tab has a row by the time the
            // follows screen opens.
            await(() -> done[i]);
        }

        WikiListActivity mine = open(PHONE, 0, WikiListActivity.TYPE_FOCUS);
        for (int t = 0; t < 4; t++) {
            int tab = t;
            RecyclerView list = tab(mine, t);
            assertTrue(titles(list).contains(picked[t]));
            tap(row(list, picked[t]).findViewById(R.id.tv_focus));
            String id = id(server, t, picked[t]);
            await(() -> !server.marked(TABS[tab][3], ME, id));
            // In follows mode an unfollow removes the row instead of relabelling it; titles is
            // recomputed on each check.
            await(() -> !titles(list).contains(picked[tab]));
        }
    }

    @Test
    public void unfollowTwoRowsBeforeEitherReplyRemovesBoth() {
        BackendServer server = Backend.server();
        Backend.login(PHONE);
        String[] picked = {"长期护理保险", "认知症照护"};
        for (String name : picked) {
            boolean[] done = new boolean[1];
            ApiHelper.setFollowState(id(server, 0, name), true, new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
                @Override
                protected void onSuccess(String data) {
                    done[0] = true;
                }
            });
            await(() -> done[0]);
        }

        RecyclerView list = tab(open(PHONE, 0, WikiListActivity.TYPE_FOCUS), 0);
        List<String> shown = titles(list);
        // PHONE follows nothing else, so after the two follows this list holds exactly these rows,
        // and shown.get(0) is the top one whichever name it is.
        assertTrue(shown.containsAll(List.of(picked)));
        // Both taps go out before either reply; the top row's removal moves the second row up.
        View first = row(list, shown.get(0)).findViewById(R.id.tv_focus);
        View second = row(list, shown.get(1)).findViewById(R.id.tv_focus);
        tap(first);
        tap(second);
        await(() -> !server.marked("word", ME, id(server, 0, picked[0])) && !server.marked("word", ME, id(server, 0, picked[1])));
        // Empty adapter data, rather than just both titles being gone, proves that neither removal
        // was lost when the two replies came back.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }
}
