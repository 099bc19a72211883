/*
 * Opens the video screen straight from an intent, waits until its player view reports playing,
 * then checks the source URI the player was given and two log lines the screen writes: one when
 * the player is prepared, and one describing the first track after the button is tapped.
 */
package com.selronex.man.utils.view;

import static com.selronex.man.Backend.await;
import static com.selronex.man.course.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;
import com.selronex.man.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestVideoTest {
    /**
     * Matches on substrings across the whole shadow log buffer, so any earlier message containing
     * the text also satisfies the check.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void testScreenPlaysTheSampleAndLogsItsTracks() {
        // No screen leads here; a developer starts it by its name.
        TestVideoActivity test = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TestVideoActivity.class));
        AliyunVodPlayerView player = test.findViewById(R.id.video);
        await(player::isPlaying);
        assertEquals("http://player.alicdn.com/video/aliyunmedia.mp4", player.getLocalSource().getUri());
        assertTrue(logged("onPrepared"));
        tap(test.findViewById(R.id.bt_click));
        assertTrue(logged("onViewClicked: TrackInfo{index=0, vodDefinition=OD}"));
    }
}
