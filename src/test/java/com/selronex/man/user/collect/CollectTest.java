/*
 * Tests the collections screen: one RecyclerView with four sections, each a header row and one
 * item, eight rows in all. open waits for those eight rows, so row 2i is the header of section i
 * and row 2i+1 its item. One test taps each item, checks the page and extras of the intent it
 * starts, then checks the tab indicators. The other toggles a like on the wiki item twice and
 * compares the count with the server's like mark.
 */
package com.selronex.man.user.collect;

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
import com.selronex.man.course.content.CourseArticleActivity;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.user.Lists;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wiki.entry.EntryContentActivity;
import com.selronex.man.wiki.policy.PolicyFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void fourSectionsEachRowOpensItsPage() {
        Backend.login("13800000002");
        CollectActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rc_list);
        List<String> sections = List.of("课程", "文章", "百科", "政策");
        for (int i = 0; i < 4; i++) {
            // The header text is the first text of each even row, checked in section order.
            assertEquals(sections.get(i), Screens.texts(Lists.row(list, 2 * i)).get(0));
        }

        Lists.row(list, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The course item passes its id as a long TYPE extra; -1 is only the default for a missing
        // extra.
        assertEquals(1L, next.getLongExtra("TYPE", -1));

        Lists.row(list, 3).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseArticleActivity.class.getName(), next.getComponent().getClassName());
        // The article item passes its id as a string under the same TYPE key.
        assertEquals("1", next.getStringExtra("TYPE"));

        Lists.row(list, 5).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntryContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("KEY1"));

        Lists.row(list, 7).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PolicyFileActivity.class.getName(), next.getComponent().getClassName());
        // Only the end of the file path is compared, not the whole address.
        assertTrue(next.getStringExtra("KEY1").endsWith("/files/policy/p31.pdf"));
        assertEquals("关于推进养老服务发展的意见", next.getStringExtra("KEY2"));

        // The tabs mark the section they scroll to.
        screen.findViewById(R.id.ll_four).performClick();
        await(() -> true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_four).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.view_one).getVisibility());
    }

    /** A like on a wiki row counts up and is kept; a second tap takes it back. */
    @Test
    public void wikiRowLikeAndUnlike() {
        Backend.login("13800000002");
        CollectActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rc_list);
        // Row 5 is the wiki item; its count is parsed by dropping the suffix from the text.
        TextView likes = Lists.row(list, 5).findViewById(R.id.tv_like);
        int before = Integer.parseInt(likes.getText().toString().replace("次", ""));
        // The seed may start liked or not, so the expected step follows from the server mark for
        // user 2 on content 11: unmarked with a count of 4 expects 5 after the first tap, marked
        // expects 3.
        boolean liked = Backend.server().marked("likeContent", 2, "11");
        int step = liked ? -1 : 1;

        Lists.row(list, 5).findViewById(R.id.ll_like).performClick();
        await(() -> ((TextView) Lists.row(list, 5).findViewById(R.id.tv_like)).getText().toString().equals((before + step) + "次"));
        assertEquals(!liked, Backend.server().marked("likeContent", 2, "11"));
        // The second tap undoes the first, so both the count and the mark return to where they
        // started and the seed stays as it was.
        Lists.row(list, 5).findViewById(R.id.ll_like).performClick();
        await(() -> ((TextView) Lists.row(list, 5).findViewById(R.id.tv_like)).getText().toString().equals(before + "次"));
        assertEquals(liked, Backend.server().marked("likeContent", 2, "11"));
    }

    private static CollectActivity open() {
        CollectActivity screen = Screens.open(IntentUtils.createCollectIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.rc_list);
        // Eight rows make the full four-section list.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 8);
        return screen;
    }
}
