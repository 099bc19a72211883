package com.selronex.man.utils.view;

import static com.selronex.man.Backend.await;
import static com.selronex.man.home.WikiHomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;
import com.selronex.man.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The web page screen, opened on the chain record of a course found by search. Robolectric
 * has no browser engine: the test fetches the page from the server and plays the engine's calls
 * (title received, a link followed, pages kept in history).
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void serverPageShowsItsTitleAndBackWalksHistory() throws IOException {
        HomeActivity home = LaunchTest.launchToHome();
        home.findViewById(R.id.et_key).performClick();
        SearchActivity search = Screens.next(home);
        ((EditText) search.findViewById(R.id.et_key)).setText("护理");
        search.findViewById(R.id.tv_right).performClick();
        await(() -> search.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        row(search.findViewById(R.id.rc_list), "居家养老护理基础").findViewById(R.id.iv_chain).performClick();
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        WebActivity web = Screens.next(search);

        // The page asked for is the server's chain page, and the record it reads is the course's.
        WebView engine = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.fl_view)).getChildAt(0)).getChildAt(0);
        ShadowWebView page = shadowOf(engine);
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.BASE + "/#/transaction/transactionDetail?pkHash="));
        String html = get(url);
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        JSONObject record = JSON.parseObject(get(BackendServer.API + "others/chain/record.do?pkHash=" + url.substring(url.indexOf("pkHash=") + 7)));
        assertEquals(200, record.getIntValue("code"));
        assertEquals("居家养老护理基础", record.getJSONObject("data").getString("title"));

        // The page's title becomes the screen's title.
        page.pushEntryToHistory(url);
        page.getWebChromeClient().onReceivedTitle(engine, title);
        assertEquals("交易详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // A link opens in the same view; back returns to the first page, then closes the screen.
        String next = BackendServer.BASE + "/pages/lesson.html?id=301";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(engine, next));
        assertEquals(next, page.getLastLoadedUrl());
        page.pushEntryToHistory(next);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(url, engine.getUrl());
        assertFalse(web.isFinishing());
        Toolbar toolbar = web.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(web.isFinishing());
    }
}
