package com.selronex.man;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): runs the app in its host, Robolectric, and prints what it
 * reached. Not part of the test run (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " ("
                + app.getString(R.string.app_name) + ")");
    }
}
