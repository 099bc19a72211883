package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.UserTabRowsTest;

import backend.BackendServer;

import org.robolectric.fakes.BaseCursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Test support for the user's own pages: reaching them from the user tab, a file to pick, the toolbar menu. */
public final class MyPages {
    private MyPages() {
    }

    /** The user tab of the phone's user, then the row tapped: the screen it opens. */
    public static <T extends Activity> T fromUserTab(String phone, int row) {
        HomeActivity home = UserTabRowsTest.openUserTab(phone);
        home.findViewById(row).performClick();
        await(() -> true);
        return Screens.next(home);
    }

    /** My page's fragment once its list has come from the server. */
    public static Fragment tab(FragmentActivity page) {
        await(() -> page.getSupportFragmentManager().findFragmentByTag(UserActivity.FRAGMENT_TAG) != null
                && page.getSupportFragmentManager().findFragmentByTag(UserActivity.FRAGMENT_TAG).getView() != null);
        return page.getSupportFragmentManager().findFragmentByTag(UserActivity.FRAGMENT_TAG);
    }

    /**
     * FileProvider keeps the folders it serves in a static cache, filled in an earlier test with
     * that test's folders: each test that shares files starts it afresh.
     */
    public static void freshFileProvider() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A content Uri, as a picker answers, whose bytes the screen reads through its content resolver. */
    public static Uri picked(Activity screen, String uri, byte[] bytes) {
        Uri picked = Uri.parse(uri);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        return picked;
    }

    /** A document a file picker answers: its bytes, and no file path (as documents providers answer). */
    public static Uri pickedDocument(Activity screen, String uri, byte[] bytes) {
        Uri picked = picked(screen, uri, bytes);
        shadowOf(screen.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return null;
            }

            @Override
            public void close() {
            }
        });
        return picked;
    }

    /** The server's row of the phone's user. */
    public static Map<String, Object> serverUser(String phone) {
        for (Map<String, Object> u : Backend.server().table("users")) {
            if (phone.equals(u.get("phone"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** The title of the chain record a chain page URL shows, fetched as that page fetches it. */
    public static String chainTitle(String pageUrl) throws IOException {
        String hash = pageUrl.substring(pageUrl.indexOf("pkHash=") + 7);
        URL record = new URL(BackendServer.API + "others/chain/record.do?pkHash=" + hash);
        try (InputStream in = record.openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JSON.parseObject(json).getJSONObject("data").getString("title");
        }
    }

    /** A small PNG picture. */
    public static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the toolbar's menu item, as a user taps its action. */
    public static void tapMenu(Activity activity, int itemId) {
        await(() -> true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        await(() -> true);
    }
}
