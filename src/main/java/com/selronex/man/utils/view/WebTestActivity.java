/*
 * Shows a web page full-screen inside a FrameLayout and lets the page call back into the activity.
 * initData reads the address from the intent and builds the WebView in code. It then wires a
 * chrome client, a navigation client and the JsBridge interface, and configures settings before it
 * loads the page. The activity is both the bridge object the page calls and the share listener
 * handed to the share helper. onDestroy tears the WebView down.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.utils.CommonUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebTestActivity extends BaseActivity implements JsBridge, UMShareListener {
    @BindView(R.id.fl_view)
    FrameLayout mFlView;
    WebView webView;
    /**
     * Builds the launch intent; the address travels under "KEY1", which initData reads back, so
     * both keys must match.
     */
    public static Intent newIntent(Context context, String url){
        Intent intent = new Intent(context, WebTestActivity.class);
        intent.putExtra("KEY1", url);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String url = getIntent().getStringExtra("KEY1");
        // The view is created here rather than in the layout, so it is added to mFlView by hand,
        // filling it in both directions.
        webView = new WebView(this, null);
        mFlView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebChromeClient webChromeClient = new WebChromeClient() {
            // Runs after each page title arrives, by which point the DOM exists: a javascript: URL
            // swaps the image inside the #logo element for a fixed picture.
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                //替换元素
                view.loadUrl("JavaScript:function mFunc(){document.querySelector('#logo').querySelector('img').src=\"http://photocdn.sohu.com/20150906/mp30746702_1441530698601_2_th.jpg\";}mFunc();");
            }
        };
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same view instead of being handed to another app;
                // returning true tells the view the load was handled here.
                webView.loadUrl(s);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The page calls back through window.JsBridge.onBack() / onShare(text).
        webView.addJavascriptInterface(this, "JsBridge");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);//设置页面自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);//页面适应手机，禁止左右滚动
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);//设置存储内容
        webView.loadUrl(url);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_test;
    }

    @Override
    @JavascriptInterface
    public void onBack() {
        finish();
    }

    @Override
    @JavascriptInterface
    public void onShare(final String content) {
        // The page calls on the bridge's thread; the share board opens on the main thread. This
        // activity is its own share listener. Its callbacks below are empty, so share results
        // are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.shareText(WebTestActivity.this, content, WebTestActivity.this);
            }
        });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still valid.
        webView.destroy();
        super.onDestroy();
    }
}
