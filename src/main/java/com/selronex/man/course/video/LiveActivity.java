/*
 * Shows one live broadcast: its title, cover, poster and stream, with a toolbar above the player.
 * initData turns on immersive mode, reads the live id, wires up the toolbar and player, and then
 * fetches the live details. bindLiveInfo fills the views and picks a source, preferring a play
 * authorization and falling back to an m3u8 URL. paddingTop is saved from the root view after
 * binding, so that updateOrientationLayout can restore the top padding in portrait after landscape
 * has cleared it. A RefreshEvent only flags a refresh, and reload fetches the details again.
 */
package com.selronex.man.course.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;
import com.selronex.man.base.BaseVideoActivity;
import com.selronex.man.course.content.bean.VideoAuthEntity;
import com.selronex.man.course.video.bean.LiveEntity;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 直播
 */
public class LiveActivity extends BaseVideoActivity implements CancelAdapt {
    /**
     * Stores the id under KEY1 as a long, which setupViews reads back with getLongExtra.
     */
    public static Intent newIntent(long id, Context context) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("KEY1", id);
        return intent;
    }

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.video)
    AliyunVodPlayerView mVideo;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    /**
     * The root layout's top padding for portrait. It stays zero until bindLiveInfo records a
     * nonzero value.
     */
    private int paddingTop;
    private long liveId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public AliyunVodPlayerView getVodPlayerView() {
        return mVideo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        setupViews();
        loadLiveInfo();
    }

    private void setupViews() {
        //设置ToolBar
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        // Without the extra, liveId stays -1, and that value is still sent to getLiveDetails.
        liveId = getIntent().getLongExtra("KEY1", -1);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow goes through the base activity's onBack.
                LiveActivity.this.onBack();
            }
        });
        mVideo.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {
                showMoreDialog(LiveActivity.this);
            }
        });
        // Keeps the screen on while the player view is attached.
        mVideo.setKeepScreenOn(true);
    }

    /**
     * 获取Live信息
     */
    private void loadLiveInfo() {
        // Called once from initData and again from reload. Each time it sends the current liveId,
        // and the response is bound by bindLiveInfo.
        ApiHelper.getLiveDetails(liveId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                bindLiveInfo(data);
            }
        });
    }

    /**
     * 绑定直播信息
     *
     * @param data Live信息
     */
    private void bindLiveInfo(Map<String, String> data) {
        // liveObj is a JSON string nested inside the map, so it is parsed separately into a
        // LiveEntity.
        LiveEntity liveData = JSON.parseObject(data.get("liveObj"), LiveEntity.class);
        mTvTitle.setText(liveData.getLiveTitle());
        mVideo.setCoverUri(liveData.getLiveCoverImg());
        ImageLoaderUtils.loadImage(this, liveData.getLivePosterImg(), mIvImg);
        String auth = data.get("videoPlayAuth");
        // A non-empty authorization takes priority. The player then plays from it at SD quality,
        // and m3u8Url is not read at all.
        if (!TextUtils.isEmpty(auth)) {
            VideoAuthEntity videoAuth = JSON.parseObject(auth, VideoAuthEntity.class);
            videoAuth.setQuality("SD", false);
            mVideo.setAuthInfo(videoAuth);
            mVideo.setAutoPlay(true);
        } else {
            String url = data.get("m3u8Url");
            // The URL is used only when it is non-empty and the live status equals 2. Otherwise
            // this method sets no source.
            if (!TextUtils.isEmpty(url) && liveData.getLiveStatus() == 2) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(url);
                mVideo.setLocalSource(urlSource);
                mVideo.setAutoPlay(true);
            }
        }
        //保存系统Padding; landscape has set it to 0, which is not saved
        if (mLlRoot.getPaddingTop() != 0)
            paddingTop = mLlRoot.getPaddingTop();
    }

    @Override
    public void updateOrientationLayout() {
        //竖屏显示标题栏并恢复保存的顶部Padding，横屏隐藏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the root fits system windows again. The saved padding is restored only
            // if one was recorded; while paddingTop is still zero, the current padding is left
            // unchanged.
            mLlRoot.setFitsSystemWindows(true);
            if (paddingTop != 0)
                mLlRoot.setPadding(0, paddingTop, 0, 0);
            mAppBar.setVisibility(View.VISIBLE);
        } else {
            // In landscape, the root stops fitting system windows, all padding is cleared, and the
            // app bar is hidden.
            mLlRoot.setFitsSystemWindows(false);
            mLlRoot.setPadding(0, 0, 0, 0);
            mAppBar.setVisibility(View.GONE);
        }
        // The base class's layout update runs only after this class has changed the padding and
        // visibility.
        super.updateOrientationLayout();
    }

    /**
     * This only marks a refresh as pending; the reload itself happens in reload().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        // The base reload runs first. The details are then requested again and rebound, so the
        // title, images and source are refreshed.
        super.reload();
        loadLiveInfo();
    }
}
