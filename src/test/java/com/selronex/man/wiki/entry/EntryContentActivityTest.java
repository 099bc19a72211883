/*
 * Robolectric tests drive the entry content screen against the local backend, mostly reaching
 * content 11 through openContent. openContent opens entry 1, clicks row 11 and waits until the
 * related list has both adapter data and a laid-out row. The tests check the header and body text
 * and how back treats the web view's history. They also check that a related row opens another
 * content screen and that the collection button flips the user's mark on the server. The rest
 * cover the author's name opening that user's page and the toasts for a visitor and an unknown id.
 */
package com.selronex.man.wiki.entry;

import static com.selronex.man.Backend.await;
import static com.selronex.man.wiki.entry.EntryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EntryContentActivityTest {
    private final BackendServer server = Backend.server();

    /** Content 11 (长护险怎么申请？ by 王老师, in word 1 with content 12), reached from its entry page. */
    private static EntryContentActivity openContent() {
        EntryActivity entry = EntryActivityTest.openEntry("1");
        EntryActivityTest.row(entry, "11").performClick();
        EntryContentActivity content = Screens.next(entry);
        RecyclerView others = content.findViewById(R.id.rc_recommend);
        // Both conditions are needed: the adapter can hold data before the RecyclerView has laid
        // out a child, and callers read getChildAt(0).
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) others.getAdapter()).getData().isEmpty()
                && others.getChildCount() > 0);
        return content;
    }

    private static void back(EntryContentActivity content) {
        // Advances the paused main looper by one second so that tasks posted or delayed up to then
        // run before the navigation button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = content.findViewById(R.id.toolbar);
        // The navigation icon is found by type, not by id; every ImageButton child of the toolbar
        // gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void contentPageShowsBodyAndOpensRelated() {
        EntryContentActivity content = openContent();
        View root = content.getWindow().getDecorView();
        assertEquals("长期护理保险", text(root, R.id.tv_free_title));
        assertEquals("长护险怎么申请？", text(root, R.id.tv_h1));
        assertEquals("王老师", text(root, R.id.tv_free_name));
        // Only the suffix after two spaces is fixed; the time text in front of it is not checked.
        assertTrue(text(root, R.id.tv_free_time).endsWith("  贡献者"));
        // A pair such as "12点赞 | 3分享" passes; the counts themselves are not pinned.
        assertTrue(text(root, R.id.tv_like).matches("\\d+点赞 \\| \\d+分享"));
        WebView web = content.findViewById(R.id.web_content);
        // The body goes in as a data string rather than a URL, so the check looks for a known
        // sentence in the last loaded data.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("长期护理保险的申请需要"));
        // Back walks the page's link history first, then leaves.
        shadowOf(web).setCanGoBack(true);
        back(content);
        // One goBack call with the screen still open shows that the press was used on the web
        // history.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(content.isFinishing());
        // The related list holds the entry's other content.
        RecyclerView others = content.findViewById(R.id.rc_recommend);
        assertEquals("长护险能报销哪些服务", text(others.getChildAt(0), R.id.tv_title));
        others.getChildAt(0).performClick();
        EntryContentActivity next = Screens.next(content);
        // The new screen fills its heading after loading, so the test waits for it instead of
        // asserting at once.
        await(() -> "长护险能报销哪些服务".equals(text(next.getWindow().getDecorView(), R.id.tv_h1)));
        shadowOf(web).setCanGoBack(false);
        // With no web history left, the same back press finishes the first screen.
        back(content);
        assertTrue(content.isFinishing());
    }

    @Test
    public void collectContentFromToolbar() {
        long uid = Backend.login("13800000003").getUserId();
        EntryContentActivity content = openContent();
        // The mark is read before the tap, so the test passes whether or not the user had already
        // collected the content; the await only needs the mark to flip.
        boolean collected = server.marked("collectContent", uid, "11");
        content.findViewById(R.id.collection).performClick();
        await(() -> server.marked("collectContent", uid, "11") != collected);
    }

    @Test
    public void authorNameOpensAuthorsPage() {
        EntryContentActivity content = openContent();
        content.findViewById(R.id.tv_free_name).performClick();
        OtherUserActivity author = Screens.next(content);
        await(() -> "王老师".equals(text(author.getWindow().getDecorView(), R.id.tv_name)));
    }

    @Test
    public void content_visitorCollectFails_unknownContentShowsMessage() {
        EntryContentActivity content = openContent();
        // No login happens in this test, so the tap is expected to show the login prompt rather
        // than change a mark.
        content.findViewById(R.id.collection).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Id 999 has no content on the server, so opening it directly should raise the not-found
        // toast.
        Screens.open(IntentUtils.createEntryContentIntent(RuntimeEnvironment.getApplication(), "999"));
        await(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
