/*
 * Robolectric tests of the list rows shown outside the circle page. The first test runs against
 * the backend, covering the followed-circles list and the user's article list. That list's delete
 * button removes an article the test publishes first. The second test needs no backend: it binds
 * one post without a circle to SocialContentAdapter in a bare activity and taps the start of its
 * text.
 */
package com.selronex.man.social;

import static com.selronex.man.Backend.await;
import static com.selronex.man.social.CircleTest.opened;
import static com.selronex.man.social.CircleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.social.adapter.SocialContentAdapter;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.user.CircleListActivity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The circle cards and the deletable post rows other screens show, as 李四 (13800000002). */
@RunWith(RobolectricTestRunner.class)
public class SocialAdaptersTest {

    @Test
    public void myCirclesAndMyArticlesWithDelete() {
        BackendServer server = Backend.server();
        Backend.login("13800000002");
        // My circles: a card per followed circle; a tap opens the circle.
        CircleListActivity circles = Screens.open(IntentUtils.createCircleListIntent(RuntimeEnvironment.getApplication()));
        RecyclerView cards = circles.findViewById(R.id.rc_list);
        // The followed circles load asynchronously; this user follows two.
        await(() -> cards.getAdapter().getItemCount() == 2);
        String first = Screens.texts(row(cards, 0)).get(0);
        // The order of the cards is not relied on, so their names are compared as a set.
        assertEquals(Set.of("居家护理交流圈", "实训班级群"), Set.of(first, Screens.texts(row(cards, 1)).get(0)));
        row(cards, 0).performClick();
        // The expected id follows from which card came first: circle 3 for one name, circle 1 for
        // the other.
        assertEquals(first.equals("实训班级群") ? "3" : "1", opened(circles, CircleActivity.class).getStringExtra("KEY1"));
        // My articles: each row with its delete button; delete removes the post.
        String[] id = new String[1];
        // Type 2 with a title publishes an article, in circle 4, so the list has a row to delete.
        ApiHelper.publishPost(2, "要删除的文章", "这篇文章发出后就删除。", "4", new ArrayList<>(), new HttpCallback<String>(circles, false) {
            @Override
            protected void onSuccess(String data) {
                id[0] = data;
            }
        });
        await(() -> id[0] != null);
        UserDynamicActivity mine = Screens.open(IntentUtils.createUserDynamicIntent(RuntimeEnvironment.getApplication(), UserDynamicActivity.TYPE_ARTICLE));
        RecyclerView posts = mine.findViewById(R.id.rc_list);
        // The list holds the new article and the fixture article, with the newest first.
        await(() -> posts.getAdapter().getItemCount() >= 2);
        View newest = row(posts, 0);
        assertTrue(Screens.texts(newest).contains("要删除的文章"));
        newest.findViewById(R.id.tv_delete).performClick();
        // Row 0 is fetched anew, since the delete changes which post that row shows.
        await(() -> !Screens.texts(row(posts, 0)).contains("要删除的文章"));
        // contentId is compared as a string, since the table holds its values as objects.
        assertNull(server.table("posts").stream().filter(p -> id[0].equals(String.valueOf(p.get("contentId")))).findFirst().orElse(null));
        // With the new article gone, the fixture article moves up to row 0.
        assertTrue(Screens.texts(row(posts, 0)).contains("我的护理工作心得"));
    }

    @Test
    public void postWithoutCircleOpensNoCircleFromItsStart() {
        // A plain activity, created and resumed, hosts the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the type and the text are set, so the post has no circle.
        SocialContentEntry post = new SocialContentEntry();
        post.setContentType(1);
        post.setShowContent("没有圈子的动态");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The single post is wrapped in an ArrayList, since List.of returns an immutable list.
        list.setAdapter(new SocialContentAdapter(new ArrayList<>(List.of(post))));
        // Set as the content view, the list gets laid out, which row() waits for.
        host.setContentView(list);
        TextView text = row(list, 0).findViewById(R.id.tv_content);
        // A tap at the text's first character reaches the clickable spans there.
        for (ClickableSpan span : ((Spanned) text.getText()).getSpans(0, 0, ClickableSpan.class)) {
            span.onClick(text);
        }
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
