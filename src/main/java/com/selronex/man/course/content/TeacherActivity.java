/*
 * Shows a lecturer's home page: avatar, description, fan count, a follow or unfollow button, and
 * one list of the lecturer's courses and articles. initData prepares the list, then loadTeacher
 * reads the lecturer id from the intent and fetches a map of JSON strings that bindTeacher parses
 * into the header and the list. A tap on either follow button asks for the opposite state; on
 * success it updates the count and the buttons and posts a refresh event. teacherId, followed and
 * fansCount are shared by the load and the follow request.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.adapter.CourseAdapter;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherActivity extends ToolbarActivity {

  @BindView(R.id.iv_head)
  CircleImageView mIvHead;
  @BindView(R.id.tv_fans)
  TextView mTvFans;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.rc_list)
  RecyclerView mRcList;
  @BindView(R.id.rl_add)
  RelativeLayout mRlAdd;
  @BindView(R.id.rl_remove)
  RelativeLayout mRlRemove;

  @BindColor(R.color.white)
  protected int mWhite;

  /**
   * @param teacherId 导师id
   */
  public static Intent getStartIntent(Context context, long teacherId) {
    Intent intent = new Intent(context, TeacherActivity.class);
    intent.putExtra("TYPE", teacherId);
    return intent;
  }

  /**
   * Replaced from the intent when loading starts and again by the lecturer id the server returns;
   * the follow request sends whichever value is current.
   */
  private long teacherId = -1;

  @BindString(R.string.his_course)
  String mCourse;
  @BindString(R.string.his_article)
  String mArticle;
  @BindString(R.string.home_page)
  String mTitle;
  @BindString(R.string.fans)
  String mFans;

  private CourseAdapter courseAdapter;
  /**
   * Boxed, and null until the first successful load sets it from the server's isFollow value.
   */
  private Boolean followed;
  private int fansCount;

  @Override
  protected void onNewIntent(Intent intent) {
    // Keeping the new intent lets a later loadTeacher, for example from reload, read the id it
    // carries; this method does not reload by itself.
    super.onNewIntent(intent);
    // 更新intent
    setIntent(intent);
  }

  @Override
  protected void onTitleBound(TextView tvTitle) {
    tvTitle.setTextColor(mWhite);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher;
  }

  @OnClick({R.id.rl_add, R.id.rl_remove})
  public void onViewClicked(View view) {

    // Both buttons share this handler and request the opposite of the current state; only one of
    // them is visible at a time.
    ApiHelper.followLecturer(teacherId, !followed, new HttpCallback(this) {
      @Override
      protected void onSuccess(Object result) {
        onFollowChanged((String) result);
      }

      protected void onFollowChanged(String result) {
        // State changes only after the server confirms; for example 10 fans and not followed
        // becomes followed with 11, and a second tap brings it back to 10.
        followed = !followed;
        fansCount = followed ? (fansCount + 1) : (fansCount - 1);
        mTvFans.setText(mFans + fansCount);
        updateFollowButtons(followed);
        // Posted on the default EventBus so any subscriber to RefreshEvent can react.
        EventBus.getDefault().post(new RefreshEvent());
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setupViews();
    loadTeacher();
  }

  private void setupViews() {
    mRcList.setLayoutManager(new LinearLayoutManager(this));
    mRcList.addItemDecoration(new EmptyFirstItemDecoration());
    mRcList.addItemDecoration(new EmptyLastItemDecoration());
    courseAdapter = new CourseAdapter(new ArrayList<>());
    mRcList.setAdapter(courseAdapter);
  }

  private void loadTeacher() {
    teacherId = getIntent().getLongExtra("TYPE", 0);
    ApiHelper.getLecturerHome(teacherId, new HttpCallback<Map<String, String>>(this) {
      @Override
      protected void onSuccess(Map<String, String> result) {
        bindTeacher(result);
      }
    });
  }

  private void bindTeacher(Map<String, String> data) {
    // 1、导师信息
    TeacherEntity teacherEntity = com.alibaba.fastjson.JSON.parseObject(data.get("lecturerObj"), TeacherEntity.class);
    if (teacherEntity != null) {
      teacherId = teacherEntity.getLecturerId();
      // The title is the lecturer's name followed by the home page string.
      mTvTitle.setText(teacherEntity.getLecturerName() + mTitle);
      // 导师头像
      ImageLoaderUtils.loadHeadImage(this, teacherEntity.getLecturerHeadImg(), mIvHead);
      // 导师信息
      mTvContent.setText(teacherEntity.getLecturerDes());
      // fans count
      fansCount = teacherEntity.getTeacherFans().getFansNum();
      // The fans string is followed directly by the number.
      mTvFans.setText(mFans + fansCount);
      // 导师关注状态
      followed = com.alibaba.fastjson.JSON.parseObject(data.get("isFollow"), Boolean.class);
      updateFollowButtons(followed);
    }

    // 2、课程列表
    List<CourseEntity> courses = com.alibaba.fastjson.JSON.parseArray(data.get("courseList"), CourseEntity.class);
    CourseItem courseItem = new CourseItem(CourseItem.TYPE_COURSE_TITLE);
    courseItem.setTitle(mCourse);
    // 3、资讯列表
    List<ArticleEntity> articles = com.alibaba.fastjson.JSON.parseArray(data.get("articleList"), ArticleEntity.class);
    CourseItem articleItem = new CourseItem(CourseItem.TYPE_ARTICLE_TITLE);
    if (articles != null) {
      for (ArticleEntity item : articles) {
        // Every article gets the parsed lecturer attached, which is null when lecturerObj could
        // not be parsed.
        item.setTeacher(teacherEntity);
      }
    }
    articleItem.setTitle(mArticle);
    // CommonUtils combines the two section title items and the two parsed lists into the adapter's
    // new data, replacing the earlier list.
    courseAdapter.setNewData(CommonUtils.buildCourseArticleItems(courseItem, courses, articleItem, articles));
    // Listeners are set again on every bind, and each call replaces the one before, so reloads do
    // not stack handlers.
    courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseItem item = (CourseItem) adapter.getData().get(position);
        IntentUtils.startByCourseClick(TeacherActivity.this, item);
      }
    });
    courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_chain) {
          // The course id is sent as text with the fixed argument 4; on success the returned hash
          // is appended to the chain page URL string and opened in the web screen.
          ApiHelper.getChainHash(String.valueOf(((CourseItem) adapter.getData().get(position)).getCourseEntity().getCourseId()), 4, new HttpCallback(TeacherActivity.this, false) {
            @Override
            protected void onSuccess(Object result) {
              openTransactionPage((String) result);
            }

            protected void openTransactionPage(String pkHash) {
              startActivity(IntentUtils.createWebIntent(TeacherActivity.this, TeacherActivity.this.getString(R.string.chain_page_url) + pkHash));
            }
          });
        }
      }
    });
  }

  // 根据关注状态改变关注按钮显示隐藏
  private void updateFollowButtons(Boolean followed) {
    // Exactly one button is visible: followed shows remove, not followed shows add.
    mRlAdd.setVisibility(followed ? View.GONE : View.VISIBLE);
    mRlRemove.setVisibility(followed ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void reload() {
    super.reload();
    // Reloading repeats the whole fetch, so teacherId is read again from the current intent.
    loadTeacher();
  }

  @Override
  protected int getToolbarStyle() {
    return STYLE_WHITE;
  }

}
