/*
 * Robolectric tests of the search screen opened from the search box on the wiki home. search types
 * a keyword, checks that the right button reads "搜索" (search) and waits for the result panel; open
 * taps the result row showing a text, found with WikiHomeTest.row, and returns the class of the
 * screen that tap started. The tests cover the hot tags loaded from the server's tags table, each
 * kind of result and its screen, clearing the box, a keyword with no results, and a blank keyword.
 */
package com.selronex.man.search;

import static com.selronex.man.Backend.await;
import static com.selronex.man.home.WikiHomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.content.CourseArticleActivity;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.wiki.company.CompanyActivity;
import com.selronex.man.wiki.entry.EntryContentActivity;
import com.selronex.man.wiki.master.MasterActivity;
import com.selronex.man.wiki.policy.PolicyFileActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The search screen, reached from the wiki home's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivity openSearch() {
        HomeActivity home = LaunchTest.launchToHome();
        // Tapping the home's search box starts the search screen, which is taken as the next
        // screen.
        home.findViewById(R.id.et_key).performClick();
        return Screens.next(home);
    }

    private static void search(SearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.et_key)).setText(key);
        // The button reads "搜索" only when the box holds a keyword; otherwise it reads "取消" and
        // tapping it closes the screen.
        assertEquals("搜索", ((TextView) search.findViewById(R.id.tv_right)).getText().toString());
        search.findViewById(R.id.tv_right).performClick();
        await(() -> search.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
    }

    /** Taps the result row showing the text; the screen it opened. */
    private static String open(SearchActivity search, String text) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // its own tap started.
        row(search.findViewById(R.id.rc_list), text).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void hotTagsAndEachKindOfResultThenClear() {
        SearchActivity search = openSearch();
        TagFlowLayout tags = search.findViewById(R.id.fl_tag);
        List<String> names = new ArrayList<>();
        // Names keep the table's order and are compared as a list, so the tags must be shown in
        // that same order.
        for (Map<String, Object> tag : Backend.server().table("tags")) {
            names.add((String) tag.get("tagName"));
        }
        await(() -> tags.getChildCount() == names.size());
        assertEquals(names, Screens.texts(tags));

        // A hot tag is searched at once.
        tags.getChildAt(names.indexOf("护理")).performClick();
        await(() -> search.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("护理", ((EditText) search.findViewById(R.id.et_key)).getText().toString());
        assertEquals(CourseDetailsActivity.class.getName(), open(search, "居家养老护理基础"));
        assertEquals(CourseArticleActivity.class.getName(), open(search, "居家护理的十个要点"));

        // "养老" finds a policy file, a company and an entry content, and "教授" a master, each
        // opening its own screen.
        search(search, "养老");
        assertEquals(PolicyFileActivity.class.getName(), open(search, "养老机构管理办法"));
        assertEquals(CompanyActivity.class.getName(), open(search, "康乐养老"));
        assertEquals(EntryContentActivity.class.getName(), open(search, "养老补贴问答（一）"));
        search(search, "教授");
        assertEquals(MasterActivity.class.getName(), open(search, "吴教授"));

        // Clearing the box brings the hot tags back and the right button cancels.
        search.findViewById(R.id.iv_close).performClick();
        // After iv_close the box is empty, the hot tags are back, the results are hidden and the
        // button has switched to cancel.
        assertEquals("", ((EditText) search.findViewById(R.id.et_key)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_result).getVisibility());
        assertEquals("取消", ((TextView) search.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void keywordWithoutResultsAndBlankKeyword() {
        SearchActivity search = openSearch();
        search(search, "不存在的词");
        RecyclerView list = search.findViewById(R.id.rc_list);
        row(list, "没有找到相关内容");
        // With no match, the only item in the list is the no-result row.
        assertEquals(1, list.getAdapter().getItemCount());

        // Blanks are no keyword: the button cancels, nothing is searched and the screen closes.
        ((EditText) search.findViewById(R.id.et_key)).setText("   ");
        assertEquals("取消", ((TextView) search.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot).getVisibility());
        // Since the box holds only spaces, this tap cancels: the screen finishes and starts
        // nothing.
        search.findViewById(R.id.tv_right).performClick();
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
