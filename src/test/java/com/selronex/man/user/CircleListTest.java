/*
 * Robolectric tests of the list of circles a logged-in user follows. The list loads from the test
 * backend, and a tapped row opens that circle's screen with the row's group id. Leaving the circle
 * there shrinks the list once the user comes back to it. Both tests log in the same phone's user
 * and wait until the adapter holds at least two entries before reading any row. The second test
 * changes server state and ends by joining again, so the seeded membership is there for later
 * tests.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.social.CircleActivity;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleListTest {

    @Test
    public void myCirclesOpenTheCircle() {
        Backend.login("13800000002");
        CircleListActivity screen = Screens.open(IntentUtils.createCircleListIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.rc_list);
        // Rows arrive from the server asynchronously, so reading texts or ids before this wait
        // would see an empty adapter.
        await(() -> adapter(list).getData().size() >= 2);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("我关注的圈子", "居家护理交流圈", "实训班级群")));
        Lists.row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), next.getComponent().getClassName());
        // The circle screen receives the tapped row's group id as its string extra.
        assertEquals(firstId(list), next.getStringExtra("KEY1"));
    }

    /** Leaving a circle on its page (it posts RefreshEvent) drops it from my circles on return. */
    @Test
    public void myCirclesReloadAfterLeavingOne() {
        Backend.login("13800000002");
        ActivityController<CircleListActivity> controller = Robolectric.buildActivity(CircleListActivity.class,
                IntentUtils.createCircleListIntent(RuntimeEnvironment.getApplication())).setup();
        RecyclerView list = controller.get().findViewById(R.id.rc_list);
        await(() -> adapter(list).getData().size() >= 2);
        int before = adapter(list).getData().size();
        String id = firstId(list);
        Lists.row(list, 0).performClick();
        // Pausing and stopping the list puts it in the background behind the circle screen, so the
        // later restart drives the list's return path.
        controller.pause().stop();
        CircleActivity circle = Screens.next(controller.get());
        TextView followers = circle.findViewById(R.id.tv_follow);
        // An empty follower count means the circle's details have not arrived yet. The text
        // captured next is compared against later to tell when the follow toggle has taken effect.
        await(() -> followers.getText().length() > 0);
        String shown = followers.getText().toString();
        shadowOf(circle).clickMenuItem(R.id.course);
        await(() -> !shown.contentEquals(followers.getText()));
        // The server no longer records the membership, and this is checked before returning to the
        // list.
        assertFalse(Backend.server().marked("group", 2, id));

        controller.restart().resume();
        // Exactly one row fewer: the reload dropped only the circle that was left.
        await(() -> adapter(list).getData().size() == before - 1);
        assertFalse(id.equals(firstId(list)));

        // Join again: the seed as it was.
        shadowOf(circle).clickMenuItem(R.id.course);
        await(() -> Backend.server().marked("group", 2, id));
    }

    private static String firstId(RecyclerView list) {
        // Reads the group id from the adapter's first entry, not from a laid-out view, so no
        // scrolling is needed.
        return ((SocialCircleEntry) adapter(list).getData().get(0)).getGroupId();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }
}
