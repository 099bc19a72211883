/*
 * The constructor inflates the layout into this view, keeps the speed group and the two seek bars,
 * and checks the speed button that matches the given value. Each setter then hands one listener to
 * one child view. The screen cast and barrage setters wrap the listener in a click handler, and
 * the speed setter wraps it in a checked-change handler. The brightness and volume listeners are
 * plain seek bar listeners, so they go straight to the bars. Calling a setter again replaces the
 * listener set before.
 */
package com.selronex.man.course.video;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.vodplayerview.view.more.AliyunShowMoreValue;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.selronex.man.R;

/**
 * Content of the player's "more" dialog: screen cast and barrage buttons, the speed choice and the
 * brightness (0-255) and volume (0-100) bars. The speed starts checked from the given value.
 */
public class ShowMoreView extends LinearLayout {

    public interface ScreenCastListener {
        void onScreenCastClick();
    }

    public interface BarrageListener {
        void onBarrageClick();
    }

    public interface SpeedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    /**
     * Adds nothing to SeekBar.OnSeekBarChangeListener, so any brightness listener can be handed
     * unchanged to the seek bar.
     */
    public interface BrightnessListener extends SeekBar.OnSeekBarChangeListener {
    }

    public interface VoiceListener extends SeekBar.OnSeekBarChangeListener {
    }

    private final RadioGroup mRgSpeed;
    private final SeekBar mSeekLight;
    private final SeekBar mSeekVoice;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);
        // Turns 16 dp into pixels; at a density of 2.0 this is 32 px, cut down to a whole number.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Inflates with this view as the parent, so the layout's children end up inside this
        // LinearLayout.
        inflate(context, R.layout.view_show_more, this);
        mRgSpeed = findViewById(R.id.rg_speed);
        mSeekLight = findViewById(R.id.seek_light);
        mSeekVoice = findViewById(R.id.seek_voice);
        // This runs before any speed listener can be set, so checking the starting button here
        // never reports a speed change.
        mRgSpeed.check(speedId(moreValue.getSpeed()));
    }

    /**
     * Compares floats with ==, so only a speed exactly equal to one of the three SpeedValue
     * entries picks that button, and every other value picks the normal-speed button.
     */
    private static int speedId(float speed) {
        if (speed == SpeedValue.OneQuartern.getValue()) {
            return R.id.rb_speed_onequartern;
        } else if (speed == SpeedValue.OneHalf.getValue()) {
            return R.id.rb_speed_onehalf;
        } else if (speed == SpeedValue.Twice.getValue()) {
            return R.id.rb_speed_twice;
        }
        return R.id.rb_speed_normal;
    }

    /**
     * Looks up the view on each call; calling this again replaces the earlier listener.
     */
    public void setOnScreenCastButtonClickListener(final ScreenCastListener listener) {
        findViewById(R.id.tv_screen_cast).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onScreenCastClick();
            }
        });
    }

    public void setOnBarrageButtonClickListener(final BarrageListener listener) {
        findViewById(R.id.tv_barrage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBarrageClick();
            }
        });
    }

    /**
     * Passes the group and the checked id straight through, so the listener must map the id back
     * to a speed itself.
     */
    public void setOnSpeedCheckedChangedListener(final SpeedListener listener) {
        mRgSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onSpeedChanged(group, checkedId);
            }
        });
    }

    public void setOnLightSeekChangeListener(BrightnessListener listener) {
        mSeekLight.setOnSeekBarChangeListener(listener);
    }

    public void setOnVoiceSeekChangeListener(VoiceListener listener) {
        mSeekVoice.setOnSeekBarChangeListener(listener);
    }

    /**
     * @param brightness 0 to 255
     */
    public void setBrightness(int brightness) {
        // Sets the bar to the brightness value unchanged, so the bar's range must cover 0 to 255.
        mSeekLight.setProgress(brightness);
    }

    /**
     * @param volume 0 to 1
     */
    public void setVoiceVolume(float volume) {
        // Scales volume to a percentage and then truncates, so 0.5 becomes 50 and 0.999 becomes
        // 99.
        mSeekVoice.setProgress((int) (volume * 100));
    }
}
