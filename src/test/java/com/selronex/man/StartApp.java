package com.selronex.man;

import android.app.Activity;

import com.selronex.man.home.LaunchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app in its host, Robolectric, with the replacement
 * server, goes from the launcher into the home screen as a first-time visitor, prints the screen
 * it reached and writes its picture to target/screen.png. Not part of the test run (its name
 * doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = LaunchTest.launchToHome();
        File png = new File("target/screen.png");
        Screens.png(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + Screens.texts(screen.getWindow().getDecorView()));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
