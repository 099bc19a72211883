/*
 * Shows one course page: it reads the course id from the launching intent, fetches the course info
 * as a map of JSON strings, and binds the title, description, lecturers, monitor, counselor,
 * companies and a pager whose pages depend on whether the course is bought. A toolbar star toggles
 * the collected state through the server and keeps its icon in step with isCollected, which stays
 * null until the first response arrives. Card clicks send visitors to login, or open a purchase
 * dialog, a calendar, a group circle, a chain hash web page or a company dialog. Bus events open
 * payment, run a job application check, or reopen the course after purchase and close this page.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.adapter.TeacherListAdapter;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.content.bean.CompanyEntity;
import com.selronex.man.course.content.bean.CourseFileEntity;
import com.selronex.man.course.content.bean.JobEntity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.content.bean.MembersEntity;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.content.placeholder.CoursePurchasedEvent;
import com.selronex.man.course.content.fragment.FileListFragment;
import com.selronex.man.course.content.fragment.IntroductionFragment;
import com.selronex.man.course.content.fragment.LiveFragment;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.dialog.JobApplyDialog;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.bean.BaseEntity;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.utils.view.GetCourseDialog;
import com.selronex.man.course.dialog.CompanyBottomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound from activity_course_school, the layout getLayoutId returns. initData starts the
 * single load whose callback fills everything else.
 */
public class CourseSchoolActivity extends PaddingToolbarActivity {

    @BindView(R.id.cd_view)
    CardView mCdView;
    @BindView(R.id.course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.rc_mentor)
    RecyclerView mRcMentor;
    @BindView(R.id.rl_mentor)
    RelativeLayout mRlMentor;
    @BindView(R.id.rl_company)
    RelativeLayout mRlCompany;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_learning)
    TextView mTvLearning; // 已学习

    @BindColor(R.color.white)
    int mTitleColor;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_title_bottom)
    TextView mTvTitleBottom;
    @BindView(R.id.iv_monitor)
    CircleImageView mIvMonitor;
    @BindView(R.id.iv_counselor)
    CircleImageView mIvCounselor;
    @BindView(R.id.rl_monitor)
    RelativeLayout mRlMonitor;
    @BindView(R.id.rl_counselor)
    RelativeLayout mRlCounselor;
    @BindView(R.id.tv_des)
    TextView mTvDes;  // 课程描述
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.tv_monitor)
    TextView mTvMonitor;
    @BindView(R.id.tv_counselor)
    TextView mTvCounselor;
    @BindView(R.id.cd_calender)
    View mLlCalender;
    @BindString(R.string.learn)
    String mLearn;
    /**
     * Created lazily on the first company tap and then kept, so applyForJob can dismiss it before
     * showing the apply dialog.
     */
    private CompanyBottomDialog companyDialog;
    /**
     * Null until the first bindCourse; later loads clear and refill this same instance instead of
     * replacing it.
     */
    private ArrayList<CompanyEntity> companies;
    /**
     * Equals -1 when the intent carried no extra; every request on this page sends it, usually as
     * a string.
     */
    private long courseId;
    /**
     * Null means the server has not answered yet; both the menu click handler and
     * onCreateOptionsMenu check this before touching the star.
     */
    private Boolean isCollected;
    /**
     * Taken straight from the response map and handed to the circle screen; it is null if the key
     * is absent.
     */
    private String groupId;
    /**
     * True between onStop and onStart; toPay drops events while it is set.
     */
    private boolean stopped;

    /**
     * The course id is stored under "TYPE". loadCourse reads it back with -1 as the default when the
     * extra is missing.
     */
    public static Intent createIntent(Context context, long courseId) {
        final Intent intent = new Intent(context, CourseSchoolActivity.class);
        intent.putExtra("TYPE", courseId);
        return intent;
    }

    /**
     * setupViews must run before loadCourse, because the response callback sets adapters on views
     * that setupViews configures.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupViews();
        loadCourse();

        // Star clicks that come before the response are ignored because isCollected is still null.
        initToolbarMenu();
    }

    // 全屏布局,隐藏NavigationBar
    private void setupViews() {
        setImmersiveMode(true);

        // LAYOUT_STABLE keeps the content insets fixed while the bars show or hide, so the
        // full-screen layout does not jump.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Lecturers scroll in one horizontal, non-reversed row.
        mRcMentor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The toolbar title stays empty; the course title is shown in mTvCourseTitle and
        // mTvTitleBottom instead.
        mToolbar.setTitle("");
    }

    /**
     * 加载课程信息
     */
    private void loadCourse() {
        courseId = getIntent().getLongExtra("TYPE", -1);
        // Drops the companies of an earlier load. bindCourse fills the same list again, which a
        // company dialog already built shares.
        if (companies != null) {
            companies.clear();
        }
        // Each value in the response map is itself JSON text, parsed key by key in bindCourse and
        // bindMembers.
        ApiHelper.getInfo(courseId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                bindCourse(data);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The collect item is item 0, which updateCollectIcon reads.
        getMenuInflater().inflate(R.menu.course_learn, menu);
        // Before the first response, the menu keeps the icon from the menu resource.
        if (isCollected != null) {
            updateCollectIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initToolbarMenu() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the star item toggles collection, and only once the course has told whether
                // it is collected; every click is reported as consumed.
                if (item.getItemId() == R.id.star && isCollected != null) {
                    toggleCollect();
                }
                return true;
            }
        });
    }

    /**
     * 绑定课程信息
     *
     * @param map 数据
     */
    private void bindCourse(Map<String, String> map) {
        // Parsing the isCollect text gives the state shown by the star and negated by
        // toggleCollect.
        isCollected = JSON.parseObject(map.get("isCollect"), boolean.class);
        groupId = map.get("groupId");

        // A missing course object stops here. The menu is not rebuilt, and members, companies and
        // pager stay unchanged, although isCollected and groupId are already updated.
        CourseEntity course = JSON.parseObject(map.get("courseObj"), CourseEntity.class);
        if (course == null) return;
        // The menu is rebuilt, and onCreateOptionsMenu sets the collect icon, once the menu exists.
        invalidateOptionsMenu();

        // The order count is followed by the learn string; an order number of 120 shows as 120 and
        // then mLearn.
        mTvLearning.setText(course.getOrderNum() + mLearn);
        // The description is HTML text, rendered through CommonUtils.fromHtml.
        mTvDes.setText(CommonUtils.fromHtml(course.getCourseDes()));
        mTvTitleBottom.setText(course.getCourseTitle());
        mTvCourseTitle.setText(course.getCourseTitle());

        bindMembers(map);

        // Companies from this response are appended to the list loadCourse cleared, so a reload
        // does not duplicate them. A missing or empty companyList leaves the list empty and hides
        // the company row.
        List<CompanyEntity> companyList = JSON.parseArray(map.get("companyList"), CompanyEntity.class);
        if (companies == null) {
            companies = new ArrayList<>();
        }
        if (companyList != null) {
            companies.addAll(companyList);
        }
        mRlCompany.setVisibility(companies == null || companies.size() == 0 ? View.GONE : View.VISIBLE);

        // isBuy chooses between a three-page pager with tabs (course, introduction, materials) and
        // a one-page poster pager with the purchase card shown.
        Boolean isBuy = JSON.parseObject(map.get("isBuy"), boolean.class);
        if (isBuy) {
            mVpPager.setAdapter(new CoursePagerAdapter(course.getLiveLessons(), course.getVodLessons(),
                    course.getMaterials(), course.getCoursePoster(), getSupportFragmentManager()));
            // A limit of 2 on three pages keeps every page's fragment alive whichever page is
            // current.
            mVpPager.setOffscreenPageLimit(2);
            mTabLayout.setupWithViewPager(mVpPager);
            // 创建TapLayout标题自定义布局
            int count = mTabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.school_tab_title);
                    View customView = tab.getCustomView();
                    TextView tv = customView.findViewById(R.id.tv_title);
                    tv.setText(tab.getText());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 22 : 14);
                    customView.findViewById(R.id.view_indicator).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                }
                // 滑动TabLayout标题颜色改变
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        View customView = tab.getCustomView();
                        if (customView != null) {
                            TextView tv = customView.findViewById(R.id.tv_title);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                            tv.setTextColor(getResources().getColor(R.color.def_content));
                            tv.setText(tab.getText());
                            customView.findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        View customView = tab.getCustomView();
                        if (customView != null) {
                            TextView tv = customView.findViewById(R.id.tv_title);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tv.setTextColor(getResources().getColor(R.color.tab_title_selected));
                            customView.findViewById(R.id.view_indicator).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }
            // Opens on the course tab, index 0.
            mVpPager.setCurrentItem(0);
        } else {
            mVpPager.setAdapter(new CoursePagerAdapter(course.getCoursePoster(), getSupportFragmentManager()));
        }
        // The purchase card shows only for an unbought course, and the tabs only for a bought one.
        mCdView.setVisibility(isBuy ? View.GONE : View.VISIBLE);
        mTabLayout.setVisibility(isBuy ? View.VISIBLE : View.GONE);
    }

    /**
     * 课程成员列表
     *
     * @param map 数据
     */
    private void bindMembers(Map<String, String> map) {
        List<TeacherEntity> teachers = JSON.parseArray(map.get("lecturerList"), TeacherEntity.class);
        if (teachers == null || teachers.size() == 0) {
            // The row is only ever hidden here; when lecturers exist, it keeps the visibility set
            // in the layout.
            mRlMentor.setVisibility(View.GONE);
        } else {
            TeacherListAdapter tAdapter = new TeacherListAdapter(R.layout.item_school_teacher, teachers);
            mRcMentor.setAdapter(tAdapter);
            tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the tapped lecturer from the adapter's own data, then opens the
                    // teacher page by lecturerId.
                    TeacherEntity item = (TeacherEntity) adapter.getData().get(position);
                    IntentUtils.startIntent(CourseSchoolActivity.this, IntentUtils.createTeacherIntent(CourseSchoolActivity.this, item.getLecturerId()));
                }
            });
        }
        MembersEntity monitor = JSON.parseObject(map.get("monitor"), MembersEntity.class);
        // A monitor without a userId counts as absent. The counsellor below follows the same rule
        // under the key counsellor.
        if (monitor == null || TextUtils.isEmpty(monitor.getUserId())) {
            mRlMonitor.setVisibility(View.GONE);
        } else {
            mRlMonitor.setVisibility(View.VISIBLE);
            mTvMonitor.setText(monitor.getNickName());
            ImageLoaderUtils.loadHeadImage(this, monitor.getUserHeadImg(), mIvMonitor);
            // The click listener holds this monitor, so a later load replaces it along with the
            // shown name and avatar.
            mRlMonitor.setOnClickListener(new CourseSchoolMonitorClickListener(this, monitor));
        }

        MembersEntity counselor = JSON.parseObject(map.get("counsellor"), MembersEntity.class);
        if (counselor == null || TextUtils.isEmpty(counselor.getUserId())) {
            mRlCounselor.setVisibility(View.GONE);
        } else {
            mRlCounselor.setVisibility(View.VISIBLE);
            mTvCounselor.setText(counselor.getNickName());
            ImageLoaderUtils.loadHeadImage(this, counselor.getUserHeadImg(), mIvCounselor);
            mRlCounselor.setOnClickListener(new CourseSchoolCounselorClickListener(this, counselor));
        }
    }

    /**
     * The star is menu item 0 (onCreateOptionsMenu); isCollected has already been set by bindCourse.
     */
    private MenuItem updateCollectIcon() {
        // Item 0 gets the selected icon when collected and the normal one otherwise. isCollected
        // must be non-null and the menu already inflated.
        return mToolbar.getMenu().getItem(0).setIcon(isCollected ? R.mipmap.entry_collection_selected : R.mipmap.entry_collection_normal);
    }

    private void toggleCollect() {
        // Requests the opposite of the current state. The flag flips only in onSuccess, so a
        // failed request leaves both the flag and the icon unchanged.
        ApiHelper.collectCourse("2", String.valueOf(courseId), !isCollected, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                isCollected = !isCollected;
                updateCollectIcon();
                // Posts a RefreshEvent so other subscribers can reload after the collection
                // changes.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_school;
    }

    @Override
    protected int getToolbarStyle() {
        return 4;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_NONE;
    }

    @OnClick({R.id.cd_calender, R.id.cd_class, R.id.cd_chain, R.id.rl_company, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                // Visitors are flagged as needing login and sent to the login screen instead of
                // the purchase dialog.
                if (UserManager.getInstance().getUserType() == UserManager.USER_TYPE_VISITOR) {
                    UserManager.getInstance().setNeedLogin(true);
                    startActivity(IntentUtils.createWxLoginIntent(this));
                    return;
                }
                // Reuses a GetCourseDialog the fragment manager already holds under KEY5;
                // otherwise it creates one for this course id.
                GetCourseDialog dialog = (GetCourseDialog) getSupportFragmentManager().findFragmentByTag("KEY5");
                if (dialog == null) {
                    dialog = GetCourseDialog.newInstance(String.valueOf(courseId));
                }
                dialog.show(getSupportFragmentManager(), "KEY5");
                break;
            case R.id.cd_calender:
                // Passes the course title, trimmed, together with the course type.
                IntentUtils.startIntent(this, IntentUtils.createCalendarIntent(this, mTvCourseTitle.getText().toString().trim(), courseId));
                break;
            case R.id.cd_class:
                if (UserManager.getInstance().getUserType() == UserManager.USER_TYPE_VISITOR) {
                    UserManager.getInstance().setNeedLogin(true);
                    startActivity(IntentUtils.createWxLoginIntent(this));
                    return;
                }
                // groupId comes from the last bindCourse and is null before any response.
                startActivity(IntentUtils.createCircleIntent(this, groupId));
                break;
            case R.id.cd_chain:
                ApiHelper.getChainHash(String.valueOf(courseId), 5, new HttpCallback(CourseSchoolActivity.this, false) {
                    @Override
                    protected void onSuccess(@NonNull Object data) {
                        // The response data is cast to a String and appended to the chain_page_url
                        // string to form the web page address.
                        openTransactionDetail((String) data);
                    }

                    // 打开交易详情页
                    protected void openTransactionDetail(String pkHash) {
                        startActivity(IntentUtils.createWebIntent(CourseSchoolActivity.this, CourseSchoolActivity.this.getString(R.string.chain_page_url) + pkHash));
                    }
                });
                break;
            case R.id.rl_company:
                // The tag lookup reuses a dialog the fragment manager already holds. Arguments are
                // set only when a new dialog is created; it shares companies, which each load fills.
                if (companyDialog == null) {
                    companyDialog = (CompanyBottomDialog) getSupportFragmentManager().findFragmentByTag("School_Company");
                    if (companyDialog == null) {
                        companyDialog = new CompanyBottomDialog();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("KEY1", this.companies);
                        companyDialog.setArguments(args);
                    }
                }
                companyDialog.show(getSupportFragmentManager(), "School_Company");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on each start, so bus events are handled again once the page is visible.
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * 打开课程页并关闭当前页
     *
     * @param evt 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoursePurchasedEvent evt) {
        // Reopens this course id with COURSE_SCHOOL_TYPE, and finish then closes this page so only
        // the new one remains.
        IntentUtils.startIntent(this, IntentUtils.createCourseIntent(this, courseId, IntentUtils.COURSE_SCHOOL_TYPE));
        finish();
    }

    /**
     * 去支付
     *
     * @param event 购买确认信息
     */
    @Subscribe
    public void toPay(BuyConfirmEntity event) {
        // No thread mode is set, so this runs on the posting thread. The pay screen uses the
        // event's own title and id, not this page's courseId.
        if (stopped) return;
        IntentUtils.startIntent(this, IntentUtils.createPayIntent(this, 1, event.getCourseTitle(), String.valueOf(event.getCourseId())));
    }

    /**
     * 收到职位事件
     *
     * @param event 职位
     */
    @Subscribe
    public void applyForJob(JobEntity event) {
        // The check sends only this courseId; the event's job id is used only when the resume page
        // opens.
        ApiHelper.getJobApply(String.valueOf(courseId), new HttpCallback<Map<String, String>>(this, false) {
            @Override
            protected void onSuccess(Map<String, String> map) {

            }

            @Override
            protected void onResponse(BaseEntity<Map<String, String>> entity) {
                // onResponse reads the raw entity so that both the status and the server message
                // are available; onSuccess stays empty.
                Map<String, String> value = entity.getData();
                String status = value.get("status");
                // A missing status does nothing, and statuses other than 1 to 4 match no case and
                // have no effect.
                if (TextUtils.isEmpty(status)) return;
                switch (status) {
                    case "1":
                    case "2":
                        // Statuses 1 and 2 open the resume page with the server url, the event's
                        // job id and this course id.
                        startActivity(IntentUtils.createResumeIntentWithArgs(CourseSchoolActivity.this, value.get("url"), event.getJobId(), String.valueOf(courseId)));
                        break;
                    case "3":
                    case "4":
                        // Statuses 3 and 4 close the company sheet if one was created, then show
                        // the server message in a JobApplyDialog tagged KEY2.
                        if (companyDialog != null) {
                            companyDialog.dismiss();
                        }
                        JobApplyDialog dialog = new JobApplyDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY1", entity.getMsg());
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "KEY2");
                        break;
                }
            }
        });
    }

    /**
     * Builds pager fragments on demand from lesson, material and poster data captured at
     * construction, with pageCount fixed by the constructor used.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {
        final String[] titles = {"课程", "介绍", "资料"};
        private ArrayList<LessonEntity> liveLessons;
        private ArrayList<LessonEntity> vodLessons;
        private ArrayList<CourseFileEntity> materials;
        private String posterUrl;
        private int pageCount; // 1 or 3

        public CoursePagerAdapter(@Nullable List<LessonEntity> liveLessons, @Nullable List<LessonEntity> vodLessons,
                                  @Nullable List<CourseFileEntity> materials, String posterUrl,
                                  @NonNull FragmentManager fm) {
            // With this behavior only the current page's fragment reaches the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // The lists are copied into new ones, and null or empty input becomes an empty list,
            // so fragments never receive null lessons or materials.
            this.liveLessons = new ArrayList<>();
            this.vodLessons = new ArrayList<>();
            this.materials = new ArrayList<>();
            if (liveLessons != null && liveLessons.size() != 0) {
                this.liveLessons.addAll(liveLessons);
            }
            if (vodLessons != null && vodLessons.size() != 0) {
                this.vodLessons.addAll(vodLessons);
            }
            if (materials != null && materials.size() != 0) {
                this.materials.addAll(materials);
            }

            this.posterUrl = posterUrl;
            pageCount = 3;
        }

        /**
         * Poster-only adapter: the lesson and material lists stay null, and getItem never reads
         * them because pageCount is 1.
         */
        public CoursePagerAdapter(String posterUrl, @NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.posterUrl = posterUrl;
            pageCount = 1;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly; a position is always below pageCount, which is at most 3.
            return titles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // With three pages, 0 gives live and recorded lessons, 1 the poster introduction and 2
            // the materials; with one page, every position gives the introduction.
            if (pageCount == 3) {
                if (i == 0) {
                    return LiveFragment.newInstance(liveLessons, vodLessons);
                } else if (i == 1) {
                    return IntroductionFragment.newInstance(posterUrl);
                } else {
                    return FileListFragment.newInstance(materials);
                }
            }
            return IntroductionFragment.newInstance(posterUrl);
        }

    }
}
