/*
 * Shows one URL in a WebView inside a toolbar screen. newIntent stores the URL under "KEY1".
 * initData reads it, builds the WebView in code inside mFlView, copies page titles into the
 * toolbar, keeps followed links in the same view, configures settings and then loads the URL. The
 * back press, stop and destroy hooks walk the page history, stop loading and release the WebView.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends ToolbarActivity {
    
    @BindView(R.id.fl_view)
    FrameLayout mFlView;

    /**
     * Null until initData runs; the back, stop and destroy hooks below dereference it.
     */
    WebView webView;

    public static Intent newIntent(Context context,String url){
        Intent intent=new Intent(context,WebActivity.class);
        intent.putExtra("KEY1",url);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent=getIntent();
        // A missing extra gives null, and that value is still passed to loadUrl below.
        String url=intent.getStringExtra("KEY1");
        Logger.i("init: "+url);
        webView = new WebView(this, null);
        mFlView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        WebChromeClient webChromeClient=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTvTitle.setText(title);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps navigation inside this WebView,
                // so its history can serve the back press.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 是否支持javascript
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true); // 是否使用wide viewport
        webSettings.setLoadWithOverviewMode(true); // 是否使用content view模式,加载时缩放到适当的尺寸
        webSettings.setSupportZoom(true); // 是否支持缩放
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true); // 设置是否允许WebView使用File协议
        webSettings.setDomStorageEnabled(true); //是否开启DOM Storage
        // Loading starts only after the clients and settings are in place, so the first page
        // already uses them.
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_title_web;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

    @Override
    protected boolean interceptBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Loading is stopped when the activity stops; nothing in this class resumes it.
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
