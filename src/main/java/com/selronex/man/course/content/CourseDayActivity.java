/*
 * Shows the lessons of one course day and handles purchase, study sign-in and sharing around it.
 * Launch extras give a trial or purchased type, a BuyConfirmEntity with course and day ids, and an
 * auto-share flag; initFromIntent must read them before loadCourseDay uses buyEntity and type.
 * bindCourseDay flattens the day's hours into header and point rows and records video points by
 * id; a tapped video stores its id, which onLearn later uses to find the point to sign. EventBus
 * handlers open the pay screen, switch to the purchased state after payment and start a share, and
 * when autoShare is set each resume schedules a check for the share dialog.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.adapter.CourseDayAdapter;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.content.bean.CourseDayEntity;
import com.selronex.man.course.content.bean.CourseHoursEntity;
import com.selronex.man.course.content.bean.CoursePointEntity;
import com.selronex.man.course.content.bean.LearnEntity;
import com.selronex.man.course.content.bean.VideoEntity;
import com.selronex.man.course.content.placeholder.ShareEvent;
import com.selronex.man.course.content.item.CourseDayItem;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ShareUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.LearnEvent;
import com.selronex.man.utils.event.PayEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.http.callback.SimpleHttpCallback;
import com.selronex.man.utils.view.LearnShareDialog;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one course day's lessons. It implements UMShareListener, so share results from
 * onShareEvent come back here.
 */
public class CourseDayActivity extends PaddingToolbarActivity implements UMShareListener {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CourseType {
    }

    /**
     * Values 1 and 16 are sent as the first argument of getCourseDay; a missing TYPE extra falls
     * back to TYPE_PURCHASED.
     */
    public static final int TYPE_TRY = 0x0001;
    public static final int TYPE_PURCHASED = 0x0010;

    /**
     * TYPE takes the int type, KEY1 the Parcelable buyEntity and KEY2 autoShare; initFromIntent
     * reads the same keys.
     */
    public static Intent createIntent(int type, BuyConfirmEntity buyEntity, boolean autoShare, Context context) {
        Intent intent = new Intent(context, CourseDayActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("KEY1", buyEntity);
        intent.putExtra("KEY2", autoShare);
        return intent;
    }

    @BindView(R.id.bt_purchase)
    Button mBtPurchase;

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;

    @BindString(R.string.title_try)
    String mTry;
    @BindString(R.string.today_knowledge)
    String mPoint;

    private BuyConfirmEntity buyEntity;
    /**
     * Filled in bindCourseDay with video points only, keyed by video id, so a repeated id keeps
     * the last point. onLearn reads it with videoId.
     */
    private Map<String, CoursePointEntity> pointsByVideoId = new HashMap<>();
    /**
     * Id of the last tapped video, set in the item click listener; null until a video is tapped.
     */
    private String videoId;
    private int type;
    private boolean autoShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_day;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        setImmersiveMode(true);
        initFromIntent();
        loadCourseDay();
    }

    /**
     * Kept for onPayEvent, which drops the trial suffix, and for the share text in onShareEvent.
     */
    private String courseTitle;

    private void initFromIntent() {
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        Intent intent = getIntent();
        autoShare = intent.getBooleanExtra("KEY2", false);
        // buyEntity is used two lines down, so KEY1 must be present.
        buyEntity = intent.getParcelableExtra("KEY1");
        type = intent.getIntExtra("TYPE", TYPE_PURCHASED);

        courseTitle = buyEntity.getCourseTitle();

        // For TYPE_TRY the title becomes courseTitle followed by mTry and the purchase button
        // shows; for TYPE_PURCHASED the title is courseTitle alone and the button is gone.
        String titleSuffix = type == TYPE_PURCHASED ? "" : mTry;
        mBtPurchase.setVisibility(type == TYPE_PURCHASED ? View.GONE : View.VISIBLE);
        mTvTitle.setTextColor(getColor(R.color.white));
        mTvTitle.setText(courseTitle + titleSuffix);
    }

    private void loadCourseDay() {
        ApiHelper.getCourseDay(type, buyEntity.getCourseId(), buyEntity.getCourseDayId(), new HttpCallback<CourseDayEntity>(this) {
            @Override
            protected void onSuccess(CourseDayEntity data) {
                bindCourseDay(data);
            }
        });
    }

    private void bindCourseDay(CourseDayEntity data) {
        // The subtitle puts the day's sort number, converted by CommonUtils.numberToChinese,
        // between two fixed strings and then appends mPoint.
        mTvSubTitle.setText("\u7b2c" + CommonUtils.numberToChinese(data.getSort())
                + "\u8bfe\u65f6" + mPoint);
        List<CourseDayItem> items = new ArrayList<>();

        List<CourseHoursEntity> hoursList = data.getHoursList();
        // Each hour adds a header numbered from 1, followed by one row per point: hours with 3 and
        // 2 points give 7 rows, namely header 1, three points, header 2, two points.
        for (int i = 0; i < hoursList.size(); i++) {
            CourseHoursEntity entity = hoursList.get(i);
            items.add(new CourseDayItem(true, entity.getPointName(), i + 1));
            for (CoursePointEntity point : entity.getPointList()) {
                // Content type 2 makes the row a video and registers it in pointsByVideoId; any
                // other type puts the point's article in the row.
                boolean isVideo = point.getContentType() == 2;
                if (isVideo) {
                    pointsByVideoId.put(point.getVideo().getVideoId(), point);
                }
                items.add(new CourseDayItem(isVideo ? point.getVideo() : point.getArticle()));
            }
        }
        CourseDayAdapter adapter = new CourseDayAdapter(items);
        mRcList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows do nothing on tap. videoId is stored before the video screen opens,
                // so that a later LearnEvent signs study for this point.
                CourseDayItem item = (CourseDayItem) adapter.getData().get(position);
                if (!item.isHeader) {
                    if (item.t instanceof VideoEntity) {
                        videoId = ((VideoEntity) item.t).getVideoId();
                        IntentUtils.startIntent(view.getContext(), IntentUtils.createVideoIntent(view.getContext(), videoId));
                    } else if (item.t instanceof ArticleEntity) {
                        IntentUtils.startIntent(view.getContext(), IntentUtils.createArticleIntent(view.getContext(),
                                ((ArticleEntity) item.t).getArticleId(), ((ArticleEntity) item.t).getArticleText()));
                    }
                }
            }
        });
    }

    @OnClick(R.id.bt_purchase)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_purchase:
                CommonUtils.showBuyConfirmDialog(buyEntity, getSupportFragmentManager());
                break;
        }
    }

    /**
     * This activity is passed as the share listener, so onResult and the other callbacks fire
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // The share text combines the user's nickname and courseTitle, the launcher icon is the
        // thumbnail, and the channels come from AppConstants.shareMediaChannels.
        ShareUtils.shareWebWithResThumb(this,
                "http://app.example/h5/share_android.html",
                UserManager.getInstance().getUser().getNickName() + "强烈推荐: 乐学APP",
                "我今天完成了" + courseTitle + "的学习,小伙伴一起来学习吧～",
                R.mipmap.ic_launcher,
                AppConstants.shareMediaChannels,
                this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        Logger.d("onPayEvent: " + event.isSuccess(), new Object[0]);
        // A failed payment sets the type back to trial; only a successful one reloads the day,
        // when it is shown again (the pay screen is over it now).
        type = event.isSuccess() ? TYPE_PURCHASED : TYPE_TRY;
        if (event.isSuccess()) {
            // Bought now: no purchase button and no trial suffix, as initFromIntent sets them.
            mBtPurchase.setVisibility(View.GONE);
            mTvTitle.setText(courseTitle);
            pendingRefresh = true;
        }
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread. The pay screen gets 1,
     * the course title and the course id as a string.
     */
    @Subscribe
    public void toPay(BuyConfirmEntity event) {
        IntentUtils.startIntent(this, IntentUtils.createPayIntent(this,
                1, event.getCourseTitle(), String.valueOf(event.getCourseId())));

    }

    @Subscribe
    public void onLearn(LearnEvent event) {
        // Uses the video id from the last tap, so it relies on a video having been opened from
        // this list. Study is signed only when the point has no study content or status 0, and
        // only for user type 16.
        CoursePointEntity pointEntity = pointsByVideoId.get(videoId);
        LearnEntity studyContent = pointEntity.getStudyContent();
        boolean needLearn = studyContent == null || studyContent.getStudyStatus() == 0;
        boolean isPurchased = UserManager.getInstance().getUserType() == 16;
        if (needLearn && isPurchased) {
            ApiHelper.signStudy(pointEntity.getContentId(), new SimpleHttpCallback(this));
        }
    }

    /**
     * Set in onResume and cleared in onStop; checkLearnShare shows the dialog only while it is
     * true, which includes the time when the activity is paused but not yet stopped.
     */
    private volatile boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!autoShare) {
            return;
        }
        // Each resume with autoShare on schedules a new check one second later on the main thread,
        // so coming back to the screen asks the server again.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        checkLearnShare();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    private void checkLearnShare() {
        // The dialog needs both a true answer and resumed still set when the answer arrives;
        // failures are ignored.
        ApiHelper.canShareHour(buyEntity.getCourseDayId(), new HttpCallback<Boolean>(this, false) {
            @Override
            protected void onSuccess(Boolean data) {
                if (data && resumed) {
                    new LearnShareDialog().show(CourseDayActivity.this.getSupportFragmentManager(), "KEY4");
                }
            }

            @Override
            protected void onFailure(String error) {
            }
        });
    }


    @Override
    protected void reload() {
        // After the base reload the day is fetched again; bindCourseDay then builds a new adapter
        // and adds to pointsByVideoId without clearing it.
        super.reload();
        loadCourseDay();
    }

    /**
     * onStart, onError and onCancel only write debug logs.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Logger.d("onStart: ", new Object[0]);
    }

    /**
     * A completed share is reported to shareHour for this course day.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Logger.d("onResult: ", new Object[0]);
        ApiHelper.shareHour(buyEntity.getCourseDayId(), new SimpleHttpCallback(this, false));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Logger.d("onError: ", new Object[0]);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Logger.d("onCancel: ", new Object[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, which the share SDK needs to finish share flows
        // that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
