/*
 * Drives the video screen for video 302 through its lifecycle and its more-options dialog. It
 * checks the player's size, pausing and resuming with the screen, and the speed, brightness,
 * volume and cast controls. The activity is built straight from its controller, and each check
 * reads what the taps left on the player, the window or the latest toast.
 */
package com.selronex.man.base;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.SeekBar;

import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoBaseTest {
    @Test
    public void playerFollowsTheScreenAndItsMoreDialogSetsSpeedBrightnessVolume() {
        Backend.server();
        Backend.login("13800000002");
        ActivityController<CourseVideoActivity> screen = Robolectric.buildActivity(CourseVideoActivity.class,
                IntentUtils.createVideoIntentWithType(RuntimeEnvironment.getApplication(), "302", CourseVideoActivity.FLAG_VIDEO)).setup();
        CourseVideoActivity video = screen.get();
        AliyunVodPlayerView player = video.findViewById(R.id.video);
        // Playback starts asynchronously, so the test waits for it first; the pause check below
        // needs a playing player to stop.
        await(player::isPlaying);
        // Portrait: a 16:9 box at full width.
        assertEquals((int) (9.0f * ScreenUtils.getWidth(video) / 16), player.getLayoutParams().height);
        // Hidden, the player pauses; back in front, it plays on.
        screen.pause().stop();
        assertFalse(player.isPlaying());
        screen.restart().resume();
        assertTrue(player.isPlaying());

        // The tap idles the looper, so the more dialog is already shown when it is fetched as the
        // latest dialog.
        tap(player.getControlView().getMoreView());
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        tap(more.findViewById(R.id.rb_speed_onehalf));
        assertEquals(1.5f, player.getCurrentSpeed(), 0);
        ((SeekBar) more.findViewById(R.id.seek_light)).setProgress(51);
        // Progress 51 is expected to reach the window as brightness 0.2, while the player reports
        // the raw 51.
        assertEquals(0.2f, video.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(51, player.getScreenBrightness());
        ((SeekBar) more.findViewById(R.id.seek_voice)).setProgress(40);
        // Progress 40 is expected to read back as volume 0.4.
        assertEquals(0.4f, player.getCurrentVolume(), 0.001);
        tap(more.findViewById(R.id.tv_screen_cast));
        assertEquals("功能正在开发中......", ShadowToast.getTextOfLatestToast());
    }
}
