package com.selronex.man;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The manifest's application is created and hands its start-up to SampleApplicationLike. */
    @Test
    public void applicationStartRunsSampleApplicationLike() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // The start-up installed the log adapter, so the app's log calls reach the log.
        Logger.i("started");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("started")));
    }
}
