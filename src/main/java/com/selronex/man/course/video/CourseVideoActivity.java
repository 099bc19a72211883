/*
 * Plays one course video full screen in the player view that it hands to the base video activity.
 * A caller builds the launch intent with a video id and a mode. initData then sets up the player
 * and asks for play authorization in one of two ways, chosen by mode: getByCode returns the
 * authorization as JSON text, and getVideoAuth returns it already parsed. Both ways end in
 * playWithAuth. When the activity is destroyed, it posts a LearnEvent if the player's current
 * position is above 75.
 */
package com.selronex.man.course.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.selronex.man.R;
import com.selronex.man.base.BaseVideoActivity;
import com.selronex.man.course.content.bean.VideoAuthEntity;
import com.selronex.man.utils.event.LearnEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 视频
 */
public class CourseVideoActivity extends BaseVideoActivity implements CancelAdapt {

    /**
     * Uses TYPE_LIVE as the default mode, so the video id is sent to getByCode.
     */
    public static Intent newIntent(Context context, String videoId) {
        return newIntent(context, videoId, TYPE_LIVE);
    }

    /**
     * The id and mode are stored under KEY1 and KEY2, the same keys that loadVideo reads back.
     */
    public static Intent newIntent(Context context, String videoId, @VideoMode int type) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra("KEY1", videoId);
        intent.putExtra("KEY2", type);
        return intent;
    }

    public static final int TYPE_LIVE = 1;
    public static final int FLAG_VIDEO = 16;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoMode {
    }

    @BindView(R.id.video)
    AliyunVodPlayerView mVideo;

    @Override
    public AliyunVodPlayerView getVodPlayerView() {
        return mVideo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadVideo();
    }

    /**
     * 加载视频
     */
    private void loadVideo() {
        updateOrientationLayout();
        mVideo.setTheme(AliyunVodPlayerView.Theme.Green);
        //设置手动横竖屏
        mVideo.changeScreenMode(AliyunScreenMode.Full, false);
        mVideo.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {
                showMoreDialog(CourseVideoActivity.this);
            }
        });
        //加载默认的倍速
        mVideo.getCurrentSpeed();
        String videoId = getIntent().getStringExtra("KEY1");
        // If the KEY2 extra is missing, the mode falls back to TYPE_LIVE. Any other value, such as
        // FLAG_VIDEO, takes the getVideoAuth branch.
        int videoType = getIntent().getIntExtra("KEY2", TYPE_LIVE);
        if (videoType == TYPE_LIVE) {
            // This response is a string map. The authorization is JSON text stored under
            // "videoPlayAuth", and it is parsed here into a VideoAuthEntity.
            ApiHelper.getByCode(videoId, new HttpCallback<Map<String, String>>(this) {
                @Override
                protected void onSuccess(Map<String, String> data) {
                    playWithAuth(JSON.parseObject(data.get("videoPlayAuth"), VideoAuthEntity.class));
                }
            });
        } else {
            ApiHelper.getVideoAuth(videoId, new HttpCallback<VideoAuthEntity>(this, false) {
                @Override
                protected void onSuccess(VideoAuthEntity data) {
                    playWithAuth(data);
                }
            });
        }
    }

    /**
     * Forces SD quality on the entity and turns on autoplay before giving the authorization to the
     * player.
     */
    private void playWithAuth(VideoAuthEntity entity) {
        entity.setQuality("SD", false);
        mVideo.setAutoPlay(true);
        mVideo.setAuthInfo(entity);
    }

    @Override
    protected void onDestroy() {
        // This check runs before super.onDestroy. A position above 75 posts a LearnEvent on the
        // default EventBus for any subscriber.
        if (mVideo.getVideoCurrent() > 75) {
            EventBus.getDefault().post(new LearnEvent());
        }
        super.onDestroy();
    }
}
