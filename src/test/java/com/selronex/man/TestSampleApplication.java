package com.selronex.man;

import android.content.Context;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application Robolectric runs in place of SampleApplication (named "Test" + its name). Each
 * test starts as a new process would: the server back at its seed data, nobody logged in, and a
 * new EventBus without the screens earlier tests left registered.
 */
public class TestSampleApplication extends SampleApplication implements TestLifecycleApplication {

    /**
     * A device ends the app on an uncaught error; the JVM has no such handler, and the one Tinker
     * puts first would fail on the missing one. The test fails with the app's error instead.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app would have crashed", e);
        });
        super.attachBaseContext(base);
    }

    /** The test running now; work scheduled during another one is dropped. */
    private static volatile Object currentTest;
    /** The test whose scheduled work this thread runs. */
    private static final ThreadLocal<Object> RUNNING_FOR = new ThreadLocal<>();

    @Override
    public void beforeTest(Method method) {
        // A reply to an earlier test's screen (its call still running when that test ended) would
        // otherwise reach this test's main looper.
        Object test = new Object();
        currentTest = test;
        RxJavaPlugins.setScheduleHandler(run -> {
            Object owner = RUNNING_FOR.get() != null ? RUNNING_FOR.get() : currentTest;
            return () -> {
                if (owner != currentTest) {
                    return;
                }
                RUNNING_FOR.set(owner);
                try {
                    run.run();
                } finally {
                    RUNNING_FOR.remove();
                }
            };
        });
        Backend.server().reset();
        Backend.forgetSessions();
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Runs what the test's last step left queued (ButterKnife re-enables clicks that way). */
    @Override
    public void afterTest(Method method) {
        Backend.await(() -> true);
    }
}
