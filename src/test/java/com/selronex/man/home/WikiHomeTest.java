/*
 * Robolectric tests that drive the wiki tab of the home screen against the local BackendServer:
 * the banner, the type entries, the three-item hot header with its batch switch, the paged content
 * rows, follow, like and share, and what a visitor is refused. The helpers build on each other.
 * home logs in before opening the screen, and row scrolls the outer list until a bound row shows a
 * given text. hotList finds the header by its "换一批" text and takes the nested list inside it.
 * hotItems maps each hot title to its server kind and id, so a tap can be checked against the
 * intent it started.
 */
package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.adapter.WikiAdapter;
import com.selronex.man.home.adapter.WikiItem;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.view.ImageActivity;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.company.CompanyActivity;
import com.selronex.man.wiki.entry.EntryActivity;
import com.selronex.man.wiki.entry.EntryContentActivity;
import com.selronex.man.wiki.master.MasterActivity;
import com.selronex.man.wiki.policy.PolicyActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The wiki tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WikiHomeTest {

    /** Home with the wiki tab, for a user logged in with the phone. */
    static HomeActivity home(String phone) {
        // The login has to happen before the screen opens so the list loads as that user; the wait
        // lasts until an adapter is set and holds more than three items, so callers start on a
        // loaded list.
        Backend.login(phone);
        HomeActivity home = Screens.open(IntentUtils.createHomeIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = home.findViewById(R.id.rc_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return home;
    }

    static RecyclerView list(Activity home) {
        return home.findViewById(R.id.rc_list);
    }

    /** Scrolls the list until a row showing the text is laid out (waiting for pages), and returns that row. */
    public static View row(RecyclerView list, String text) {
        // A lambda cannot assign a local variable, so the one-element array carries the row out of
        // the await condition; the condition retries while find returns null.
        View[] found = new View[1];
        await(() -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    private static View find(RecyclerView list, String text) {
        // The item count is read again on every pass, so rows appended while scrolling (a new page
        // loaded near the end) are also visited; idling the main looper after each scroll lets the
        // RecyclerView lay out and bind that position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // A position that is not laid out has no holder and is skipped, and the whole walk is
            // retried by row.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The rows of the hot header (a horizontal list inside the list's header). */
    static RecyclerView hotList(Activity home) {
        // The nested list has the same id, rc_list, as the outer list, so it is looked up on the
        // header row, not on the activity.
        return row(list(home), "换一批").findViewById(R.id.rc_list);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Server kind ("word", "company", "boss") and id of each hot item, by its title. */
    static Map<String, String[]> hotItems(BackendServer server) {
        // Titles are the keys, so a title shared by two tables keeps the entry read last (bosses
        // over companies over words). Words get a third element, wordType, which decides between
        // the entry and policy screens; ids go through String.valueOf because they are compared
        // with string extras.
        Map<String, String[]> items = new HashMap<>();
        for (Map<String, Object> w : server.table("words")) {
            items.put((String) w.get("wordTitle"), new String[]{"word", String.valueOf(w.get("wordId")), String.valueOf(w.get("wordType"))});
        }
        for (Map<String, Object> c : server.table("companies")) {
            items.put((String) c.get("companyName"), new String[]{"company", String.valueOf(c.get("companyId"))});
        }
        for (Map<String, Object> b : server.table("bosses")) {
            items.put((String) b.get("bossName"), new String[]{"boss", String.valueOf(b.get("bossId"))});
        }
        return items;
    }

    private static int contentRows(RecyclerView list) {
        // Only TYPE_ENTRY_CONTENT items count, so the header, section titles and the end-of-list
        // row do not affect the per-page numbers.
        int n = 0;
        for (Object item : ((WikiAdapter) list.getAdapter()).getData()) {
            n += ((WikiItem) item).getItemType() == WikiItem.TYPE_ENTRY_CONTENT ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wikiHomeShowsBannerEntriesHotsAndPagesContents() {
        BackendServer server = Backend.server();
        HomeActivity home = LaunchTest.launchToHome();
        RecyclerView list = list(home);
        View header = row(list, "换一批");
        List<String> texts = Screens.texts(header);
        assertTrue(texts.toString(), texts.containsAll(List.of("养老知识", "相关政策", "养老机构", "专家咨询")));
        ViewPager banner = header.findViewById(R.id.vp_banner);
        // The banner pager must have one page per row of the banners table, and the hot header
        // shows exactly three items.
        assertEquals(server.table("banners").size(), banner.getAdapter().getCount());
        assertEquals(3, hotList(home).getChildCount());

        // The newest contents first, ten to a page; scrolling to the end brings the next page.
        row(list, "最新内容");
        // This row is on the first page, so reaching it leaves ten content rows; the next row is
        // further down, and scrolling to it makes row pass the end and load more, after which
        // every row of the wcontents table is shown.
        row(list, "耐心、简短、多肯定");
        assertEquals(10, contentRows(list));
        row(list, "补贴申领常见问题第八问");
        assertEquals(server.table("wcontents").size(), contentRows(list));
        row(list, "没有更多了");

        // Pull to refresh, back at the top of the list, starts again from the first page.
        row(list, "换一批");
        SwipeRefreshLayout refresh = home.findViewById(R.id.sw_refresh);
        refresh.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // private mListener is read by reflection and called as a user's pull would; once the
        // spinner stops, only the first page of ten remains.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> !refresh.isRefreshing());
        assertEquals(10, contentRows(list));
    }

    @Test
    public void eachKindOfItemOpensItsScreen() {
        BackendServer server = Backend.server();
        HomeActivity home = LaunchTest.launchToHome();
        // Each of three batches is tapped item by item. The expected screen follows the server
        // kind: a company opens CompanyActivity, a boss MasterActivity, and a word EntryActivity
        // when its wordType is "1", otherwise PolicyActivity. Across the batches all four screens
        // must have been opened.
        Map<String, String[]> items = hotItems(server);
        Set<Class<?>> opened = new HashSet<>();
        // Hot items: a topic opens its entry (or policy) page, a company and a person theirs.
        for (int batch = 0; batch < 3; batch++) {
            RecyclerView hot = hotList(home);
            for (int i = 0; i < hot.getChildCount(); i++) {
                String[] item = items.get(title(hot.getChildAt(i)));
                hot.getChildAt(i).performClick();
                // getNextStartedActivity removes the intent it returns, so each tap is checked
                // against the intent it started.
                Intent intent = shadowOf(home).getNextStartedActivity();
                Class<?> want = item[0].equals("company") ? CompanyActivity.class : item[0].equals("boss")
                        ? MasterActivity.class : item[2].equals("1") ? EntryActivity.class : PolicyActivity.class;
                assertEquals(want.getName(), intent.getComponent().getClassName());
                assertEquals(item[1], intent.getStringExtra("KEY1"));
                opened.add(want);
            }
            // The same nested list is reused for the next batch; waiting until its first title
            // changes ensures the next pass reads the new batch, not the old one.
            String first = title(hot.getChildAt(0));
            row(list(home), "换一批").findViewById(R.id.tv_batch).performClick();
            await(() -> !title(hot.getChildAt(0)).equals(first));
        }
        assertEquals(4, opened.size());

        // A type entry opens the wiki list at its tab.
        row(list(home), "换一批").findViewById(R.id.ll_two).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WikiListActivity.class.getName(), intent.getComponent().getClassName());
        // KEY1 is read with a default of -1, so a missing extra fails instead of passing as tab 0.
        assertEquals(1, intent.getIntExtra("KEY1", -1));

        // A content row opens the content, its author name the author, a picture the viewer.
        View content = row(list(home), "申请条件、材料与流程一览");
        content.performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EntryContentActivity.class.getName(), intent.getComponent().getClassName());
        // The expected extras come from the server's seed: content 11 and its author 3; the
        // picture iv_two passes 1 as an int extra.
        assertEquals("11", intent.getStringExtra("KEY1"));
        content.findViewById(R.id.tv_name).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("KEY1"));
        content.findViewById(R.id.iv_two).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("KEY1", -1));
    }

    @Test
    public void followAndUnfollowFromHotList() {
        BackendServer server = Backend.server();
        // Marks are stored under the user id, 3, that the server gives this phone.
        HomeActivity home = home("13800000003");
        long me = 3;
        Map<String, String[]> items = hotItems(server);
        RecyclerView hot = hotList(home);
        // A topic among the hot items (another batch when this one has none).
        int at = -1;
        // at stays -1 until a word is found; the inner loop stops at the first word, and a batch
        // with none is switched before looking again.
        while (at < 0) {
            for (int i = 0; i < hot.getChildCount() && at < 0; i++) {
                at = items.get(title(hot.getChildAt(i)))[0].equals("word") ? i : -1;
            }
            if (at < 0) {
                String first = title(hot.getChildAt(0));
                row(list(home), "换一批").findViewById(R.id.tv_batch).performClick();
                await(() -> !title(hot.getChildAt(0)).equals(first));
            }
        }
        View item = hot.getChildAt(at);
        String id = items.get(title(item))[1];
        // The test starts from the server's current mark, so it works whether the topic is already
        // followed. Example: before is false, the first tap marks it, the label becomes "已关注" and
        // the count goes from n to n+1; the second tap restores both.
        boolean before = server.marked("word", me, id);
        TextView focus = item.findViewById(R.id.bt_focus);
        TextView des = item.findViewById(R.id.tv_des);
        // Everything from "人关注" on is cut off, so "12人关注…" gives 12.
        int followers = Integer.parseInt(des.getText().toString().replaceAll("人关注.*", ""));

        // The chain icon is not the follow button: only the button's tap reaches the server.
        item.findViewById(R.id.iv_chain).performClick();
        focus.performClick();
        // The server mark is awaited before the label because the label changes only after the
        // request is answered.
        await(() -> server.marked("word", me, id) != before);
        await(() -> focus.getText().toString().equals(before ? "+ 关注" : "已关注"));
        assertTrue(des.getText().toString().startsWith((followers + (before ? -1 : 1)) + "人关注"));
        focus.performClick();
        await(() -> server.marked("word", me, id) == before);
        await(() -> focus.getText().toString().equals(before ? "已关注" : "+ 关注"));
    }

    @Test
    public void likeAndUnlikeContent() {
        BackendServer server = Backend.server();
        HomeActivity home = home("13800000003");
        View content = row(list(home), "耐心、简短、多肯定");
        TextView likes = content.findViewById(R.id.tv_like);
        boolean before = server.marked("likeContent", 3, "13");
        // The label reads like "5次"; if the content is not yet liked, the first tap shows "6次" and
        // the second brings back "5次".
        int count = Integer.parseInt(likes.getText().toString().replace("次", ""));

        content.findViewById(R.id.ll_like).performClick();
        await(() -> server.marked("likeContent", 3, "13") != before);
        await(() -> likes.getText().toString().equals((count + (before ? -1 : 1)) + "次"));
        content.findViewById(R.id.ll_like).performClick();
        await(() -> server.marked("likeContent", 3, "13") == before);
        await(() -> likes.getText().toString().equals(count + "次"));
    }

    private static int shares(BackendServer server, String contentId) {
        for (Map<String, Object> c : server.table("wcontents")) {
            if (String.valueOf(c.get("contentId")).equals(contentId)) {
                // Rows are matched by contentId as a string; a missing shares value counts as 0,
                // and an unknown id fails the test with its own message.
                return c.get("shares") == null ? 0 : ((Number) c.get("shares")).intValue();
            }
        }
        throw new AssertionError("no content " + contentId);
    }

    /** Taps share on the content row and picks the first platform of the share board. */
    private static UMWeb share(HomeActivity home, String rowText) {
        // The last share is cleared first so the await below cannot be met by a share left from
        // earlier. The share board is an AlertDialog, and its first item is tapped.
        ShareAction.clearLastShare();
        row(list(home), rowText).findViewById(R.id.ll_share).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> ShareAction.getLastShare() != null);
        return (UMWeb) ShareAction.getLastShare().getMedia();
    }

    @Test
    public void shareContentIsReportedToServer() {
        BackendServer server = Backend.server();
        HomeActivity home = home("13800000002");
        int before = shares(server, "13");
        UMWeb web = share(home, "耐心、简短、多肯定");
        // The shared link carries the content id and the URL-encoded nickname of the logged-in
        // user, and the server's count rises by exactly one.
        assertTrue(web.toUrl(), web.toUrl().contains("id=13&nickName=" + Uri.encode("李四")));
        await(() -> shares(server, "13") == before + 1);
    }

    @Test
    public void visitorSharesButServerDoesNotCountIt() {
        BackendServer server = Backend.server();
        HomeActivity home = LaunchTest.launchToHome();
        int before = shares(server, "13");
        UMWeb web = share(home, "耐心、简短、多肯定");
        // A visitor's link ends with an empty nickName; the share still happens but the server's
        // count stays as it was.
        assertTrue(web.toUrl(), web.toUrl().endsWith("id=13&nickName="));
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, shares(server, "13"));
    }

    @Test
    public void batchReplacesHotItems() {
        HomeActivity home = LaunchTest.launchToHome();
        RecyclerView hot = hotList(home);
        // The three titles of the current batch are collected, and after the batch tap every shown
        // title must be new, so consecutive batches share no item.
        Set<String> before = new HashSet<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            before.add(title(hot.getChildAt(i)));
        }
        row(list(home), "换一批").findViewById(R.id.tv_batch).performClick();
        await(() -> !before.contains(title(hot.getChildAt(0))));
        assertEquals(3, hot.getChildCount());
        for (int i = 0; i < hot.getChildCount(); i++) {
            assertFalse(before.contains(title(hot.getChildAt(i))));
        }
    }

    @Test
    public void visitorFollowAndLikeAreRefusedAndNothingChanges() {
        HomeActivity home = LaunchTest.launchToHome();
        TextView focus = hotList(home).getChildAt(0).findViewById(R.id.bt_focus);
        String state = focus.getText().toString();
        focus.performClick();
        // The label must be unchanged after the refusal.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(state, focus.getText().toString());

        // The toast from the follow refusal is cleared so the next await can be met only by the
        // like refusal.
        ShadowToast.reset();
        View content = row(list(home), "耐心、简短、多肯定");
        String likes = ((TextView) content.findViewById(R.id.tv_like)).getText().toString();
        content.findViewById(R.id.ll_like).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes, ((TextView) content.findViewById(R.id.tv_like)).getText().toString());
    }
}
