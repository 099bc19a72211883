/*
 * Checks the purchased-items screen. It is a ViewPager with words on tab 0 and articles on tab 1,
 * each tab a fragment with a paged, pull-to-refresh RecyclerView. filledList finds the resumed
 * fragment's list and waits for its first page, footer reads the load-more row at the end, and
 * adapter exposes the rows. Tests tap rows and read the started intent, wait for paging to reach
 * the end footer, break the session mid-refresh to reach the retry footer, and clear author fields
 * to check rebinding.
 */
package com.selronex.man.user.buy;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.user.Lists;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wiki.entry.EntryActivity;
import com.selronex.man.wiki.entry.EntryContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoughtTest {

    @Test
    public void boughtWordsAndArticlesOpenTheirPages() {
        Backend.login("13800000002");
        BoughtActivity screen = Screens.open(IntentUtils.createBoughtIntent(RuntimeEnvironment.getApplication()));
        // Tab 0 is current on open, so filledList returns the words list.
        View word = Lists.row(filledList(screen), 0);
        assertTrue(Screens.texts(word).toString(), Screens.texts(word).contains("长期护理保险"));
        word.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        // KEY1 holds the word's id as a string.
        assertEquals("1", next.getStringExtra("KEY1"));

        ((ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(1);
        // After the page switch the articles fragment is the resumed one, so filledList finds its
        // list and waits for that list's first page.
        View article = Lists.row(filledList(screen), 0);
        List<String> texts = Screens.texts(article);
        assertTrue(texts.toString(), texts.containsAll(List.of("长护险能报销哪些服务", "10emd", "王老师")));
        article.performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntryContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("KEY1"));
    }

    /** The list pages on to the end ("没有更多了") and keeps the rows of the first page. */
    @Test
    public void boughtListPagesToTheEnd() {
        Backend.login("13800000002");
        BoughtActivity screen = Screens.open(IntentUtils.createBoughtIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = filledList(screen);
        // The row count of the first page is taken before paging goes on.
        int rows = adapter(list).getData().size();
        // The end footer shows once a later page brought nothing more; equal sizes then show that
        // the first page's rows were neither dropped nor duplicated.
        await(() -> Screens.texts(list).contains("没有更多了"));
        assertEquals(rows, adapter(list).getData().size());
    }

    /** A later page that fails (here the session ran out) offers a retry, which goes on from there. */
    @Test
    public void failedLaterPageCanBeRetried() {
        Backend.login("13800000002");
        BoughtActivity screen = Screens.open(IntentUtils.createBoughtIntent(RuntimeEnvironment.getApplication()));
        // The same steps run on both tabs, each with its own fragment, list and adapter.
        for (int tab = 0; tab < 2; tab++) {
            ((ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(tab);
            RecyclerView list = filledList(screen);
            // Waiting for the end footer first makes sure the initial load is over, so the
            // observer below sees only the refresh.
            await(() -> "没有更多了".equals(footer(list)));
            // onChanged fires when the refresh's first page is in; the observer unregisters itself
            // so the retry's pages do not log out again.
            adapter(list).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Page 1 of the refresh is in; the session ends before page 2 is asked for.
                    adapter(list).unregisterAdapterDataObserver(this);
                    UserManager.getInstance().logout(screen);
                }
            });
            // Starts a refresh as a pull would, by calling the listener that the parent
            // SwipeRefreshLayout keeps in its private field mListener.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.getParent(), "mListener").onRefresh();
            await(() -> "加载失败，点击重试".equals(footer(list)));

            // Signs in again so the retry succeeds; the footer is the last adapter item, so
            // tapping it asks for the failed page again.
            Backend.login("13800000002");
            Lists.row(list, adapter(list).getItemCount() - 1).performClick();
            await(() -> "没有更多了".equals(footer(list)));
        }
    }

    /** An article whose author is gone shows no author name, also in a row that showed one. */
    @Test
    public void articleWithoutAuthorShowsNoName() {
        Backend.login("13800000002");
        BoughtActivity screen = Screens.open(IntentUtils.createBoughtIntent(RuntimeEnvironment.getApplication()));
        ((ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(1);
        RecyclerView list = filledList(screen);
        assertTrue(Screens.texts(Lists.row(list, 0)).contains("王老师"));
        // Clears the author of every loaded article in place and rebinds, so row 0, which showed a
        // name, is bound again without one.
        for (Object article : adapter(list).getData()) {
            ((WiKiContentEntity) article).setAuthor(null);
        }
        adapter(list).notifyDataSetChanged();
        assertFalse(Screens.texts(Lists.row(list, 0)).contains("王老师"));
    }

    /** The list of the tab on screen, once its first page arrived. */
    private static RecyclerView filledList(BoughtActivity screen) {
        // A one-slot array lets the polling lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            // Only a resumed fragment with a view counts; if several match, the last one found
            // wins.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rc_list);
                }
            }
            // True only once the list exists, has its adapter and holds at least one row; the
            // lookup is redone on each poll because the fragment's view can appear late.
            return list[0] != null && list[0].getAdapter() != null && !adapter(list[0]).getData().isEmpty();
        });
        return list[0];
    }

    /**
     * The load-more row at the end of the list, scrolled into view; none while a reply still
     * changes the rows, so a wait asks again for the end as it is then.
     */
    private static String footer(RecyclerView list) {
        // The last adapter position is the load-more row.
        int last = adapter(list).getItemCount() - 1;
        // Scrolling lays the footer out so that a view holder exists for it.
        list.scrollToPosition(last);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(last);
        // Null while the footer is not laid out or is not a TextView, which keeps a waiting caller
        // polling.
        return row != null && row.itemView instanceof TextView ? ((TextView) row.itemView).getText().toString() : null;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }
}
