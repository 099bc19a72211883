package com.selronex.man.course;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selronex.man.Backend;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test support for the course screens: screens opened as the app opens them (and closed after
 * the test), taps on what they show, the chain page's record, members who bought a course.
 */
public final class Taps {
    private Taps() {
    }

    /** The first visible TextView showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the nearest view that takes clicks, from the text up (a row, a button). */
    public static void tap(View root, String text) {
        click(row(root, text));
    }

    /** A click, then the main looper idled, as between two taps of a user. */
    public static void click(View view) {
        lastShown = System.currentTimeMillis();
        assertTrue("not clickable", view.performClick());
        Backend.await(() -> true);
    }

    /** The row (the nearest view that takes clicks) showing this text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The chain record that a transaction page URL (chain_page_url + pkHash) shows, as its page
     * fetches it from the server: the JSON reply.
     */
    public static JSONObject chainRecord(String pageUrl) throws IOException {
        String hash = pageUrl.substring(pageUrl.indexOf("pkHash=") + 7);
        URL url = new URL(BackendServer.API + "others/chain/record.do?pkHash=" + hash);
        try (InputStream in = url.openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The URL last loaded by the first web view (the app's X5 WebView) in the tree, or null. */
    public static String loadedUrl(View root) {
        if (root instanceof com.tencent.smtt.sdk.WebView) {
            return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) root).getView()).getLastLoadedUrl();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String url = loadedUrl(group.getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /** Screens opened by this test, closed after it. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    /** Errors the app's RxJava chains had no handler for: on a device, each one ends the app. */
    private static final List<Throwable> CRASHES = new ArrayList<>();
    /** When the user last opened, went back to or tapped something. */
    private static long lastShown;

    /**
     * Creates, starts and resumes the screen of the intent; the controller drives it on. The
     * screen is destroyed by closeAll, so it leaves the event bus (a static one, kept from test
     * to test).
     */
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            if (OPEN.isEmpty()) {
                RxJavaPlugins.setErrorHandler(CRASHES::add);
            }
            OPEN.add(controller);
            lastShown = System.currentTimeMillis();
            return controller.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen of the intent, opened (see start). */
    public static <T extends Activity> T open(Intent intent) {
        return Taps.<T>start(intent).get();
    }

    /** The screen that one started last, opened over it (see start). */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /**
     * Destroys the screens this test opened, last first, a moment after the user's last step (the
     * screens' own delayed steps run first, as a user does not leave at once); then fails if the
     * app met an error that would have ended it. Run it after each test.
     */
    public static void closeAll() {
        Backend.await(() -> System.currentTimeMillis() - lastShown > 400);
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).close();
        }
        OPEN.clear();
        RxJavaPlugins.setErrorHandler(null);
        List<Throwable> crashes = new ArrayList<>(CRASHES);
        CRASHES.clear();
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app would have crashed", crashes.get(0));
        }
    }

    /** The screen that one started last, opened (the one below stopped, as the system does). */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        from.pause().stop();
        return start(intent);
    }

    /** Back to a stopped screen, as when the screen above it closed. */
    public static void back(ActivityController<?> to) {
        lastShown = System.currentTimeMillis();
        to.restart().resume();
        Backend.await(() -> true);
    }

    /**
     * Logs the phone's user in; with a course id, that user has bought the course: an order made
     * as the pay screen makes it (order/add.do), paid by the test's own call (markOrderPaid).
     */
    public static UserEntity member(String phone, long... boughtCourseIds) {
        UserEntity user = Backend.login(phone);
        for (long courseId : boughtCourseIds) {
            JSONObject[] order = new JSONObject[1];
            ApiHelper.getPagedList(String.valueOf(courseId), 1, new HttpCallback<Map<String, String>>(
                    RuntimeEnvironment.getApplication(), false) {
                @Override
                protected void onSuccess(Map<String, String> data) {
                    order[0] = JSON.parseObject(data.get("orderObj"));
                }
            });
            Backend.await(() -> order[0] != null);
            assertTrue(Backend.server().markOrderPaid(order[0].getLongValue("orderId")));
        }
        return user;
    }
}
