/*
 * Shows a web page in a WebView and lets the user share it from the toolbar menu, in two modes
 * chosen by the int under "KEY1". Banner mode loads the link of a BannerEntity passed in the
 * intent. Lesson mode fetches lesson details by id and loads the class URL once the request
 * succeeds. initData builds the WebView before loadContent uses it. The share action depends on
 * fields those loads fill in: bannerEntity at once, shareUrl and shareTitle only after the lesson
 * request returns.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.home.bean.BannerEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShareWebActivity extends ToolbarActivity {

    /**
     * Values stored under "KEY1" to choose between the banner and lesson loading paths.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_LESSON = 16;

    @BindView(R.id.fl_view)
    FrameLayout mFlView;

    /**
     * Created in code rather than from the layout, and added to mFlView in setupWebView.
     */
    WebView webView;

    private BannerEntity bannerEntity;
    private String shareUrl;
    private String shareTitle;
    private int type;

    /**
     * Builds an intent for banner mode; the entity goes under "KEY2" as a parcelable.
     */
    public static Intent newBannerIntent(Context context, BannerEntity entity) {
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("KEY1", TYPE_BANNER);
        intent.putExtra("KEY2", entity);
        return intent;
    }

    /**
     * Builds an intent for lesson mode; "KEY2" then holds the lesson id string instead of an
     * entity.
     */
    public static Intent newUrlIntent(Context context, String lessonId) {
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("KEY1", TYPE_LESSON);
        intent.putExtra("KEY2", lessonId);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // setupWebView must run first, because loadContent calls webView.loadUrl and the WebView
        // is null until then.
        setupWebView();
        loadContent();
    }

    private void loadContent() {
        Intent intent = getIntent();
        // A missing "KEY1" defaults to banner mode; any value other than the two types loads
        // nothing.
        type = intent.getIntExtra("KEY1", TYPE_BANNER);
        if (type == TYPE_BANNER) {
            bannerEntity = intent.getParcelableExtra("KEY2");
            // Banner mode expects the entity under "KEY2"; without it getParcelableExtra returns
            // null and this line throws.
            Logger.i("init: " + bannerEntity.getAdLink());
            webView.loadUrl(bannerEntity.getAdLink());
        } else if (type == TYPE_LESSON) {
            String lessonId = intent.getStringExtra("KEY2");
            // The page loads only when the request succeeds; otherwise the WebView stays empty and
            // shareUrl stays null, so the share action does nothing.
            ApiHelper.getLessonDetail(lessonId, new HttpCallback<LessonEntity>(this, false) {
                @Override
                protected void onSuccess(LessonEntity entity) {
                    shareTitle = entity.getLessonTitle();
                    // Falls back to the class URL when the share URL is empty. For example, an
                    // empty share URL makes shareUrl the same class URL that is loaded below.
                    if (TextUtils.isEmpty(entity.getShareUrl())) {
                        shareUrl = entity.getClassUrl();
                    } else {
                        shareUrl = entity.getShareUrl();
                    }
                    webView.loadUrl(entity.getClassUrl());
                }
            });
        }
    }

    private void setupWebView() {
        webView = new WebView(this, null);
        // Fills the whole FrameLayout in both directions.
        mFlView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        WebChromeClient webChromeClient=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Mirrors each page's title into the toolbar title view inherited from
                // ToolbarActivity.
                mTvTitle.setText(title);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every followed link into this same view and returning true keeps
                // navigation inside the activity, which the back handling relies on.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In banner mode with an entity, the ad title, image and link are shared. Otherwise lesson
        // mode shares only once shareUrl is set, using the launcher icon as the image. The method
        // returns true in every case, including when nothing was shared.
        if (type == TYPE_BANNER) {
            if (bannerEntity != null) {
                CommonUtils.shareWebPage(this, bannerEntity.getAdTitle()
                        , "示例APP直播课", bannerEntity.getAdImg()
                        , bannerEntity.getAdLink(), null);
                return true;
            }
        }
        if (type == TYPE_LESSON && shareUrl != null) {
            CommonUtils.shareWebPageWithIcon(this, shareTitle, "示例APP正在直播.."
                    , R.mipmap.ic_launcher, shareUrl, null);
        }
        return true;
    }

    @Override
    protected boolean interceptBackPressed() {
        // Returns true only after stepping back in the page history; with no history it returns
        // false.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
