/*
 * Signs in as a user who owns a bought entry, opens the bought screen and checks both pager pages.
 * The first page shows the entry row with its follower info and no follow button, and tapping it
 * starts the entry screen. The second page lists contents with space between rows, and tapping one
 * starts the content screen. The page helper reads whichever fragment is currently resumed, so it
 * is called again after each page switch.
 */
package com.selronex.man.wiki;

import static com.selronex.man.Backend.await;
import static com.selronex.man.wiki.entry.EntryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.buy.BoughtActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wiki.entry.EntryActivity;
import com.selronex.man.wiki.entry.EntryContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WikiAdaptersTest {
    /** The list of the pager's current page. */
    private static RecyclerView page(BoughtActivity bought) {
        ViewPager pager = bought.findViewById(R.id.vp_pager);
        // A one-element array lets the await lambda pass the found list out, because a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            View page = bought.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isResumed() && f.getView() != null).map(f -> f.getView()).findFirst().orElse(null);
            list[0] = page == null ? null : page.findViewById(R.id.rc_list);
            // Returns only once the first resumed fragment with a view holds a list with a
            // laid-out child and at least two adapter items.
            return list[0] != null && list[0].getChildCount() > 0 && list[0].getAdapter().getItemCount() > 1;
        });
        return list[0];
    }

    @Test
    public void boughtScreenListsEntriesAndContentsWithWikiAdapters() {
        Backend.login("13800000002");
        BoughtActivity bought = Screens.open(IntentUtils.createBoughtIntent(RuntimeEnvironment.getApplication()));
        // 订阅: the bought entry through EntryAdapter, without a follow button.
        RecyclerView words = page(bought);
        View row = words.getChildAt(0);
        assertEquals("长期护理保险", text(row, R.id.tv_title));
        assertTrue(text(row, R.id.tv_info), text(row, R.id.tv_info).endsWith("人关注 · 2条内容"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_focus).getVisibility());
        row.performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
        // 文章: its contents, rows divided by EntryItemDecoration.
        ((ViewPager) bought.findViewById(R.id.vp_pager)).setCurrentItem(1);
        RecyclerView contents = page(bought);
        // A top strictly below the previous row's bottom shows that the item decoration added
        // space between rows.
        assertTrue(contents.getChildAt(1).getTop() > contents.getChildAt(0).getBottom());
        contents.getChildAt(0).performClick();
        assertEquals(EntryContentActivity.class.getName(), shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
    }
}
