/*
 * Robolectric tests of the course video screen and the live room screen, run against the test
 * backend. Each test signs in with Backend.login, builds the screen through start, and waits for
 * playback or a toast before it asserts anything. The tests check three things: the player takes
 * its vid and auth from the server, purchase and live status decide whether a source is set at
 * all, and turning to landscape makes the player fullscreen or hides the app bar. The landscape
 * steps set the "+land" qualifier first and then call configurationChange, so the change carries
 * the new orientation.
 */
package com.selronex.man.course.video;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Calls Backend.server before the activity is built, because setup runs the whole start-up
     * (create, start, resume) and the screen's first server calls happen during it.
     */
    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, android.content.Intent intent) {
        Backend.server();
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void lessonVideoPlaysWithTheServersAuthFullscreenInLandscape() {
        Backend.login("13800000002");
        // The id "302" passed here is what the asserted vid "vid-0302" corresponds to.
        ActivityController<CourseVideoActivity> screen = start(CourseVideoActivity.class,
                IntentUtils.createVideoIntentWithType(RuntimeEnvironment.getApplication(), "302", CourseVideoActivity.FLAG_VIDEO));
        CourseVideoActivity video = screen.get();
        AliyunVodPlayerView player = video.findViewById(R.id.video);
        // The vid auth arrives from the server after setup returns, so the test polls until the
        // player plays before reading it.
        await(player::isPlaying);
        assertEquals("vid-0302", player.getVidAuth().getVid());
        // Only the length of the play auth is fixed (64 characters), not its content.
        assertEquals(64, player.getVidAuth().getPlayAuth().length());
        assertEquals("SD", player.getVidAuth().getQuality());
        // The screen already requests landscape before any configuration change is applied.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // The qualifier must be set before configurationChange; otherwise the change would still
        // carry the old orientation.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // The same player object is read after the change: its height is now MATCH_PARENT, and the
        // window's fullscreen flag bit is set.
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(player.isPlaying());
    }

    @Test
    public void courseVideoNeedsThePurchase() {
        // The same course video "v2" is opened under two different logins. Only the first user has
        // bought the course.
        Backend.login("13800000002");
        CourseVideoActivity bought = start(CourseVideoActivity.class,
                IntentUtils.createVideoIntent(RuntimeEnvironment.getApplication(), "v2")).get();
        AliyunVodPlayerView player = bought.findViewById(R.id.video);
        await(player::isPlaying);
        assertEquals("vid-0002", player.getVidAuth().getVid());
        // Switching the login before building a second, independent screen makes that screen fetch
        // the video as the other user.
        Backend.login("13900080007");
        CourseVideoActivity notBought = start(CourseVideoActivity.class,
                IntentUtils.createVideoIntent(RuntimeEnvironment.getApplication(), "v2")).get();
        // The refusal toast follows the server's reply, so the test polls for it instead of
        // asserting right away.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("购买课程后才能观看该视频", ShadowToast.getTextOfLatestToast());
        // A null vid auth shows that the player never received a source.
        assertNull(((AliyunVodPlayerView) notBought.findViewById(R.id.video)).getVidAuth());
    }

    @Test
    public void liveRoomPlaysThePlaybackAndHidesTheBarInLandscape() {
        Backend.login("13800000002");
        ActivityController<LiveActivity> screen = start(LiveActivity.class,
                IntentUtils.createLiveIntent(RuntimeEnvironment.getApplication(), 2));
        LiveActivity live = screen.get();
        AliyunVodPlayerView player = live.findViewById(R.id.video);
        await(player::isPlaying);
        // texts gathers the screen's visible strings; the playback title appearing means the live
        // room loaded as a replay.
        assertTrue(texts(live).contains("翻身移位示范（回放）"));
        assertEquals("vid-live-2", player.getVidAuth().getVid());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // The bar is gone in landscape. Applying "+port" afterwards must bring it back, so the
        // order of these two changes matters.
        assertEquals(View.GONE, live.findViewById(R.id.app_bar).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        assertEquals(View.VISIBLE, live.findViewById(R.id.app_bar).getVisibility());
    }

    @Test
    public void liveRoomSourceFollowsTheLiveStatus() {
        Backend.login("13800000002");
        // Not started: title and poster, no source.
        LiveActivity waiting = start(LiveActivity.class, IntentUtils.createLiveIntent(RuntimeEnvironment.getApplication(), 1)).get();
        // A live that has not started gives no playback to wait on, so its title text is the sign
        // that loading finished.
        await(() -> texts(waiting).contains("居家护理答疑直播"));
        AliyunVodPlayerView idle = waiting.findViewById(R.id.video);
        // Neither a vid auth nor a local source is set, so nothing can play.
        assertNull(idle.getVidAuth());
        assertNull(idle.getLocalSource());
        // A live of a course not bought.
        LiveActivity other = start(LiveActivity.class, IntentUtils.createLiveIntent(RuntimeEnvironment.getApplication(), 3)).get();
        // Live 3 belongs to a course this user has not bought. The toast is awaited first, so the
        // isPlaying check runs after the server has answered.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("购买课程后才能观看直播", ShadowToast.getTextOfLatestToast());
        assertFalse(((AliyunVodPlayerView) other.findViewById(R.id.video)).isPlaying());
    }
}
