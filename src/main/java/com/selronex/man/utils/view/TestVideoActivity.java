/*
 * Sets up an Aliyun player view with a test video source and logs the player's events. initData
 * calls initPlayer, which configures the screen, cache, theme and auto play. It registers a
 * handler for each player event that only writes a debug log line, applies the current window
 * brightness, and finally sets the URL source. The bt_click button writes the loaded media's track
 * information to the log. getVodPlayerView hands the same view to BaseVideoActivity.
 */
package com.selronex.man.utils.view;

import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;
import com.selronex.man.base.BaseVideoActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt is the AutoSize marker interface, so this screen is left out of AutoSize's density
 * adaptation.
 */
public class TestVideoActivity extends BaseVideoActivity implements CancelAdapt {
    @BindView(R.id.video)
    AliyunVodPlayerView mAliyunVodPlayerView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initPlayer();
    }

    private void initPlayer() {
        // Keeps the display awake while the player view is showing.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // The cache folder sits directly under the external storage root.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, dirPath, 60 * 60, 300L);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);

        // Each handler registered below only writes one debug line naming its event, so these are
        // the places to attach per-event behaviour.
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.d("onPrepared: ");
            }
        });
        mAliyunVodPlayerView.setNetConnectedListener(new AliyunVodPlayerView.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                Logger.d("onReNetConnected: ");
            }

            @Override
            public void onNetUnConnected() {
                Logger.d("onNetUnConnected: ");
            }
        });
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Logger.d("onCompletion: ");
            }
        });
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.d("onRenderingStart: ");
            }
        });
        mAliyunVodPlayerView.setOnChangeQualityListener(new OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Logger.d("onChangeQualitySuccess: ");
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Logger.d("onChangeQualityFail: ");
            }
        });
        mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
            @Override
            public void onStop() {
                Logger.d("onStop: ");
            }
        });
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new AliyunVodPlayerView.OnPlayerViewClickListener() {
            @Override
            public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
                Logger.d("onClick: ");
            }
        });
        mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                Logger.d("orientationChange: ");
            }
        });
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                Logger.d("onTimeExpiredError: ");
            }
        });
        mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {
                Logger.d("showMore: ");
            }
        });
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playState) {
                Logger.d("onPlayBtnClick: ");
            }
        });
        mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                Logger.d("onSeekComplete: ");
            }
        });
        mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.d("onSeekStart: ");
            }
        });
        mAliyunVodPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                Logger.d("onScreenBrightness: ");
            }
        });
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.d("onError: ");
            }
        });
        // Starts the player at the activity's current window brightness, read through
        // BrightnessDialog.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        mAliyunVodPlayerView.setSeiDataListener(new IPlayer.OnSeiDataListener() {
            @Override
            public void onSeiData(int i, byte[] bytes) {
                Logger.d("onSeiData: ");
            }
        });

        // Turns on the player's native logging alongside the Logger output of the handlers.
        mAliyunVodPlayerView.enableNativeLog();

        // The source is set last, after every handler is registered, so early callbacks such as
        // onPrepared already have a handler.
        UrlSource source = new UrlSource();
        source.setUri("http://player.alicdn.com/video/aliyunmedia.mp4");
        // A remote URL is passed through setLocalSource as a UrlSource.
        mAliyunVodPlayerView.setLocalSource(source);
    }

    @Override
    public AliyunVodPlayerView getVodPlayerView() {
        return mAliyunVodPlayerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_video;
    }

    @OnClick(R.id.bt_click)
    public void onViewClicked() {
        // Precondition: the source has been prepared, since info is used here without a null
        // check.
        MediaInfo info=mAliyunVodPlayerView.getMediaInfo();
        List<TrackInfo> set=info.getTrackInfos();
        // Logs each track's toString on its own line; for example, media with two tracks gives two
        // lines.
        for (TrackInfo trackInfo:set){
            Logger.d("onViewClicked: "+trackInfo.toString());
        }
    }
}
