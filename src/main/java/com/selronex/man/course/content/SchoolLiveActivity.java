/*
 * Lists one kind of lesson for a course and opens the lesson that is tapped. getStartIntent packs
 * a course id and a lesson type into the intent. initData reads them back, sets the title,
 * requests the lesson list from the server and installs an adapter that starts empty and is filled
 * when the response arrives. Each tapped lesson is routed by its own type either to a web page or
 * to the video screen.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.content.fragment.LiveAdapter;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程直播 | 教学视频 列表
 */
public class SchoolLiveActivity extends PaddingToolbarActivity {

  /**
   * Source-only retention means lint checks the allowed values at call sites, but nothing is
   * enforced at runtime; an intent can still carry any int.
   */
  @IntDef({LIVE_TYPE, RECORDED_TYPE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface LessonTypeDef {
  }

  public static final int LIVE_TYPE = 1;
  public static final int RECORDED_TYPE = 2;

  @BindView(R.id.rc_list)
  RecyclerView mRcList;

  private LiveAdapter adapter;

  /**
   * @param courseId   课程id 获取直播、录播列表用
   * @param lessonType 直播or录播{@link LessonTypeDef}
   */
  public static Intent getStartIntent(Context context, String courseId, @LessonTypeDef int lessonType) {
    Intent intent = new Intent(context, SchoolLiveActivity.class);
    // The extra keys must match the ones read in setupViews.
    intent.putExtra("KEY1", lessonType);
    intent.putExtra("KEY2", courseId);
    return intent;
  }

  /**
   * Read from the intent in setupViews and sent with courseId in the lesson request; it also picks
   * the toolbar title.
   */
  private @LessonTypeDef
  int lessonType;
  private String courseId;

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // setupViews must run first, because loadLessons sends courseId and lessonType read from the
    // intent.
    setupViews();
    loadLessons();
    setupAdapter();
  }

  private void setupViews() {
    setImmersiveMode(true);
    Intent intent = getIntent();
    // A missing extra falls back to LIVE_TYPE; any other value, such as 2 or 5, gets the recorded
    // title.
    lessonType = intent.getIntExtra("KEY1", LIVE_TYPE);
    courseId = intent.getStringExtra("KEY2");
    mTvTitle.setText(lessonType == LIVE_TYPE ? R.string.live_course : R.string.recorded_course);
    mRcList.setLayoutManager(new LinearLayoutManager(this));
  }

  private void loadLessons() {
    // On success the returned list replaces whatever the adapter holds.
    ApiHelper.getLessonList(courseId, lessonType, new HttpCallback<List<LessonEntity>>(this) {
      @Override
      protected void onSuccess(List<LessonEntity> result) {
        showLessons(result);
      }
    });
  }

  private void setupAdapter() {
    // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
    adapter = new LiveAdapter(new ArrayList<>());
    mRcList.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LessonEntity item = (LessonEntity) adapter.getData().get(position);
        // 1-直播课 2-视频课
        int type = item.getLessonType();
        // Routing uses each item's own type, not the screen's lessonType; a type other than 1 or 2
        // makes the tap do nothing.
        if (type == LIVE_TYPE) {
          startActivity(IntentUtils.createShareWebIntent(SchoolLiveActivity.this, item.getId()));
        } else if (type == RECORDED_TYPE) {
          startActivity(IntentUtils.createVideoIntentWithType(SchoolLiveActivity.this, item.getId(), CourseVideoActivity.FLAG_VIDEO));
        }
      }
    });
  }

  private void showLessons(List<LessonEntity> result) {
    adapter.setNewData(result);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_school_live;
  }

  @Override
  protected int getPaddingMode() {
    return MODE_TOOLBAR_HEIGHT;
  }

  @Override
  protected int getToolbarStyle() {
    return STYLE_BLACK;
  }

}
