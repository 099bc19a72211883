/*
 * Base for screens that hold an AliyunVodPlayerView supplied by getVodPlayerView. Lifecycle and
 * layout code checks that view for null. Resume, stop and destroy are forwarded to the player,
 * with autoplay switched on at resume and off at stop. updateOrientationLayout runs on resume, on
 * focus change and on configuration change: it gives the player a 16:9 height in portrait and
 * fills the screen in landscape. showMoreDialog builds a settings sheet whose speed, brightness
 * and volume controls act directly on the player.
 */
package com.selronex.man.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.utils.VcPlayerLog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.view.choice.AlivcShowMoreDialog;
import com.aliyun.vodplayerview.view.more.AliyunShowMoreValue;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;
import com.selronex.man.course.video.ShowMoreView;
import com.selronex.man.utils.ToastUtils;

public abstract class BaseVideoActivity extends BaseActivity {
    /**
     * 对更多弹出对话框的引用
     */
    private AlivcShowMoreDialog moreDialog;
    /**
     * True from onStop until the next onResume.
     */
    protected boolean paused = false;

    /**
     * 获取播放器View
     */
    public abstract AliyunVodPlayerView getVodPlayerView();

    /**
     * 对奇怪设备的支持
     */
    protected boolean isStrangeDevice() {
        // Matches Build.DEVICE case-insensitively against a fixed list; two entries also require a
        // matching manufacturer.
        boolean isStrange = false;
        if ("mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build
                .MANUFACTURER))) {
            isStrange = true;
        }
        // Logged on each call, including every landscape layout update.
        VcPlayerLog.e("lfj1115 "," Build.Device = "+android.os.Build.DEVICE+" , isStrange = "+isStrange);
        return isStrange;
    }

    @Override
    protected void onResume() {
        // BaseActivity's resume, which may run a pending reload, finishes before the player
        // resumes.
        super.onResume();
        paused = false;
        updateOrientationLayout();
        AliyunVodPlayerView aliyunVodPlayerView = getVodPlayerView();
        if (aliyunVodPlayerView != null) {
            // Autoplay is enabled before the player's onResume, so playback continues; onStop
            // turns it off.
            aliyunVodPlayerView.setAutoPlay(true);
            aliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        AliyunVodPlayerView aliyunVodPlayerView = getVodPlayerView();
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.setAutoPlay(false);
            aliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateOrientationLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientationLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliyunVodPlayerView aliyunVodPlayerView = getVodPlayerView();
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
        }
    }

    public void updateOrientationLayout() {
        AliyunVodPlayerView aliyunVodPlayerView = getVodPlayerView();
        if (aliyunVodPlayerView != null) {
            // Any orientation other than portrait or landscape leaves the layout as it is.
            int mOrientation = getResources().getConfiguration().orientation;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //显示状态栏
                aliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // The cast requires the player's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) aliyunVodPlayerView.getLayoutParams();
                // Height comes from the width returned by ScreenUtils. Example: a width of 1080
                // gives 9*1080/16 = 607.5, truncated to 607.
                params.height = (int) (9.0f * ScreenUtils.getWidth(this) / 16);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On the listed devices the status bar is kept, but the player is still stretched
                // to fill the screen.
                if (!isStrangeDevice()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                            .LayoutParams.FLAG_FULLSCREEN);

                    //隐藏状态栏
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    aliyunVodPlayerView.setSystemUiVisibility(uiOptions);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) aliyunVodPlayerView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * 显示更多使用弹出框形式
     */
    public void showMoreDialog(Context context){
        final AliyunVodPlayerView view = getVodPlayerView();
        // A fresh dialog and value holder are built on each call, seeded from the player's current
        // speed and volume.
        AlivcShowMoreDialog alivcShowMoreDialog = new AlivcShowMoreDialog(this);
        AliyunShowMoreValue  aliyunShowMoreValue = new AliyunShowMoreValue();

        aliyunShowMoreValue.setSpeed(view.getCurrentSpeed());
        aliyunShowMoreValue.setVolume((int) view.getCurrentVolume());

        ShowMoreView showMoreView = new ShowMoreView(this,aliyunShowMoreValue);

        alivcShowMoreDialog.setContentView(showMoreView);
        // Listeners attached after show still work, since they only react to later user input.
        alivcShowMoreDialog.show();

        //投屏点击
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.ScreenCastListener() {
            @Override
            public void onScreenCastClick() {
                // The context argument is used only for these toasts; the dialog is built on this
                // activity.
                ToastUtils.showShortToast(context,"功能正在开发中......");
            }
        });
        //弹幕设置
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.BarrageListener() {
            @Override
            public void onBarrageClick() {
                ToastUtils.showShortToast(context,"功能正在开发中......");
            }
        });
        //切换倍速
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.SpeedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a SpeedValue; an unmatched id leaves the speed
                // unchanged.
                if (checkedId == R.id.rb_speed_normal) {
                    view.changeSpeed(SpeedValue.One);
                }else if (checkedId == R.id.rb_speed_onequartern) {
                    view.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    view.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    view.changeSpeed(SpeedValue.Twice);
                }
            }
        });

        //亮度设置和Activity绑定。非系统亮度
        if (view != null) {
            showMoreView.setBrightness(view.getScreenBrightness());
        }
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.BrightnessListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness applies to this window only and is also stored on the player, which
                // seeds the slider next time.
                setWindowBrightness(progress);
                if(view != null){
                    view.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        //声音设置
        if (view != null) {
            showMoreView.setVoiceVolume(view.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.VoiceListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is taken as a percentage: 50 becomes 0.5.
                view.setCurrentVolume(progress/100f);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    /**
     * Turns a 0..255 value into the window's brightness fraction: 255 gives 1.0 and 128 gives
     * about 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

}
