// Stand-in for the Aliyun player UI module's AliyunVodPlayerView: a FrameLayout that keeps the player state the app sets and calls its listeners; nothing is decoded.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog;
import com.aliyun.vodplayerview.view.more.SpeedValue;

import java.util.Collections;

/**
 * Plays nothing, unlike the SDK view, which decodes the stream. setAuthInfo or setLocalSource
 * resets the state and posts a prepare to the main looper. There, a non-empty vid and play auth,
 * or a non-empty URI, give one track lasting DURATION and then onPrepared; anything else gives
 * onError. start, pause, stop, seekTo and playToEnd then move playerState and position and call
 * the matching listeners. Speed, volume, theme, cover and cache settings are only stored. The
 * network, click, orientation, time-expired, SEI and brightness listeners are kept but never
 * called here.
 */
public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Blue, Green, Orange, Red
    }

    public enum PlayViewType {
        Download, ScreenCast
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** The length, in ms, every prepared source has here (nothing is decoded). */
    public static final int DURATION = 100000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ControlView controlView;

    private VidAuth vidAuth;
    private UrlSource urlSource;
    private MediaInfo mediaInfo;
    private int playerState = IPlayer.idle;
    private int prepareCount;
    private boolean firstFrameShown;
    private boolean resumeOnResume;
    private int position;

    private boolean autoPlay;
    private Theme theme = Theme.Blue;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private float speed = 1.0f;
    private float volume = 1.0f;
    private int screenBrightness = -1;
    private String coverUri;
    private boolean cacheEnabled;
    private String cacheDir;
    private boolean nativeLog;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnSeiDataListener seiDataListener;
    private OnStoppedListener onStoppedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private ControlView.OnShowMoreClickListener onShowMoreClickListener;
    private NetConnectedListener netConnectedListener;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSeekStartListener onSeekStartListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controlView.getPlayStateView().setOnClickListener(v -> switchPlayerState());
        controlView.getMoreView().setOnClickListener(v -> {
            if (onShowMoreClickListener != null) {
                onShowMoreClickListener.showMore();
            }
        });
    }

    // ---- source and playback ----

    public void setAuthInfo(VidAuth auth) {
        vidAuth = auth;
        urlSource = null;
        prepare();
    }

    public void setLocalSource(UrlSource source) {
        urlSource = source;
        vidAuth = null;
        prepare();
    }

    public VidAuth getVidAuth() {
        return vidAuth;
    }

    public UrlSource getLocalSource() {
        return urlSource;
    }

    /** Prepares on the main looper, as the player does: onPrepared (or onError), then start when auto-play is on. */
    private void prepare() {
        // Each prepare takes a new count, and a post whose count is no longer current does
        // nothing, such as one left behind by a later source or by onDestroy.
        final int count = ++prepareCount;
        playerState = IPlayer.idle;
        mediaInfo = null;
        position = 0;
        firstFrameShown = false;
        controlView.setPlaying(false);
        handler.post(() -> {
            if (count == prepareCount) {
                onSourcePrepared();
            }
        });
    }

    private void onSourcePrepared() {
        boolean playable = vidAuth != null
                ? !TextUtils.isEmpty(vidAuth.getVid()) && !TextUtils.isEmpty(vidAuth.getPlayAuth())
                : urlSource != null && !TextUtils.isEmpty(urlSource.getUri());
        if (!playable) {
            playerState = IPlayer.error;
            if (onErrorListener != null) {
                onErrorListener.onError(new ErrorInfo(-1, "no playable source"));
            }
            return;
        }
        String quality = vidAuth != null && vidAuth.getQuality() != null ? vidAuth.getQuality() : "OD";
        // The track's quality is the one asked of the VidAuth, or "OD" when there is none, whereas
        // the real view reports the tracks the stream carries.
        mediaInfo = new MediaInfo(Collections.singletonList(new TrackInfo(0, quality)), DURATION);
        playerState = IPlayer.prepared;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    public void start() {
        if (playerState != IPlayer.prepared && playerState != IPlayer.paused && playerState != IPlayer.completion) {
            return;
        }
        if (playerState == IPlayer.completion) {
            position = 0;
        }
        playerState = IPlayer.started;
        controlView.setPlaying(true);
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onRenderingStart();
            }
        }
    }

    public void pause() {
        if (playerState == IPlayer.started) {
            playerState = IPlayer.paused;
            controlView.setPlaying(false);
        }
    }

    public void stop() {
        if (playerState == IPlayer.prepared || playerState == IPlayer.started
                || playerState == IPlayer.paused || playerState == IPlayer.completion) {
            playerState = IPlayer.stopped;
            controlView.setPlaying(false);
            if (onStoppedListener != null) {
                onStoppedListener.onStop();
            }
        }
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    /** One of the IPlayer state constants. */
    public int getPlayerState() {
        return playerState;
    }

    /** Moves the position (ms) of a prepared source: onSeekStart, then onSeekComplete. */
    public void seekTo(int position) {
        if (mediaInfo == null) {
            return;
        }
        if (onSeekStartListener != null) {
            onSeekStartListener.onSeekStart(position);
        }
        // Clamped to 0..DURATION, so seekTo(150000) leaves position 100000 and seekTo(-5) leaves
        // 0, while the start listener still gets the raw value.
        this.position = Math.max(0, Math.min(position, DURATION));
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete();
        }
    }

    /** Plays a prepared source to its end: the position becomes the duration and onCompletion is called. */
    public void playToEnd() {
        if (playerState != IPlayer.prepared && playerState != IPlayer.started && playerState != IPlayer.paused) {
            return;
        }
        position = DURATION;
        playerState = IPlayer.completion;
        controlView.setPlaying(false);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public int getDuration() {
        return mediaInfo == null ? 0 : DURATION;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** The watched part of the video, in percent (0-100). */
    public int getVideoCurrent() {
        int duration = getDuration();
        return duration == 0 ? 0 : (int) (position * 100L / duration);
    }

    /** Null until the source is prepared. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The control bar's play/pause button: pauses while playing, otherwise starts. */
    private void switchPlayerState() {
        int state = playerState;
        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(state);
        }
        if (state == IPlayer.started) {
            pause();
        } else {
            start();
        }
    }

    public void changeQuality(String quality) {
        if (mediaInfo == null) {
            if (onChangeQualityListener != null) {
                onChangeQualityListener.onChangeQualityFail(-1, "not prepared");
            }
            return;
        }
        // Only swaps in a one-track MediaInfo with the new quality and reports success at once; no
        // stream is switched, and position and state stay as they were.
        mediaInfo = new MediaInfo(Collections.singletonList(new TrackInfo(0, quality)), DURATION);
        if (onChangeQualityListener != null) {
            onChangeQualityListener.onChangeQualitySuccess(quality);
        }
    }

    // ---- lifecycle ----

    public void onResume() {
        if (resumeOnResume || (playerState == IPlayer.prepared && autoPlay)) {
            start();
        }
        resumeOnResume = false;
    }

    public void onStop() {
        if (playerState == IPlayer.started) {
            pause();
            resumeOnResume = true;
        }
    }

    public void onDestroy() {
        stop();
        // Invalidates any pending prepare post, so a destroyed view never fires onPrepared.
        prepareCount++;
        handler.removeCallbacksAndMessages(null);
    }

    // ---- settings ----

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    /** Full asks the activity for landscape (reverse landscape if isReverse), Small for portrait. */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        screenMode = mode;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? (isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void changeSpeed(SpeedValue speedValue) {
        speed = speedValue.getValue();
    }

    public float getCurrentSpeed() {
        return speed;
    }

    /** 0 to 1. */
    public void setCurrentVolume(float volume) {
        this.volume = volume;
    }

    public float getCurrentVolume() {
        return volume;
    }

    /** 0 to 255, as the app's brightness bar. */
    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public int getScreenBrightness() {
        if (screenBrightness < 0 && getContext() instanceof Activity) {
            return BrightnessDialog.getActivityBrightness((Activity) getContext());
        }
        return screenBrightness;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getCoverUri() {
        return coverUri;
    }

    /**
     * maxDuration and maxSize are ignored and only the flag and directory are kept; nothing is
     * cached.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        cacheEnabled = enable;
        cacheDir = saveDir;
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    public ControlView getControlView() {
        return controlView;
    }

    // ---- listeners ----

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setSeiDataListener(IPlayer.OnSeiDataListener listener) {
        seiDataListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        onShowMoreClickListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        onPlayerViewClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        onSeekStartListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        onScreenBrightnessListener = listener;
    }
}
