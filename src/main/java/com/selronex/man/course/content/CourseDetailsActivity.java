/*
 * Shows one course's details screen: it reads a course id from its launch intent, fetches the
 * course info map from the server, and binds it to views that differ by whether the user has
 * bought the course. Unbought courses show the poster and a buy bar; bought ones show a lesson
 * list with live sessions as its header and footer. Fields such as buyConfirm, courseId, groupId
 * and companyList are filled by that load and then read by the click handlers, the toolbar star
 * and the EventBus subscribers, so those paths expect a load to have finished. The favourite state
 * is changed on the server and mirrored in the toolbar icon, while refresh and payment events only
 * set a pending-refresh flag.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.adapter.CourseListAdapter;
import com.selronex.man.course.content.adapter.TeacherListAdapter;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.content.bean.CompanyEntity;
import com.selronex.man.course.content.bean.CourseLiveEntity;
import com.selronex.man.course.content.bean.JobEntity;
import com.selronex.man.course.content.bean.LearnProEntity;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.content.holder.LiveHolder;
import com.selronex.man.course.content.item.CourseItem;
import com.selronex.man.course.content.item.LearnProItem;
import com.selronex.man.course.dialog.CompanyBottomDialog;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.dialog.BuyCourseConfirmDialog;
import com.selronex.man.utils.dialog.JobApplyDialog;
import com.selronex.man.utils.event.PayEvent;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.http.bean.BaseEntity;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailsActivity extends PaddingToolbarActivity {


    @BindString(R.string.learn)
    String   mLearn;
    @BindString(R.string.purchase_of_course)
    String   mBuy;
    @BindColor(R.color.white)
    int      mTitleColor;
    @BindView(R.id.rc_mentor)
    RecyclerView  mRcTeacher;
    @BindView(R.id.tv_title_bottom)
    TextView      mTvTitleBottom;
    @BindView(R.id.course_title)
    TextView      mTvCourseTitle;
    @BindView(R.id.rc_list)
    RecyclerView  mRcList;
    @BindView(R.id.ll_bottom)
    LinearLayout  mLlBottom;
    @BindView(R.id.cd_view)
    View          mShadow;
    @BindView(R.id.iv_img)
    ImageView     mIvImg;
    @BindView(R.id.tv_des)
    TextView      mTvDes;
    @BindView(R.id.rl_counselor)
    RelativeLayout  mRlCounselor;
    @BindView(R.id.iv_counselor)
    CircleImageView mIvCounselor;
    @BindView(R.id.tv_counselor)
    TextView        mTvCounselor;
    @BindView(R.id.rl_mentor)
    RelativeLayout  mRlMentor;
    @BindView(R.id.iv_monitor)
    CircleImageView mIvMonitor;
    @BindView(R.id.rl_monitor)
    RelativeLayout  mRlMonitor;
    @BindView(R.id.tv_monitor)
    TextView        mTvMonitor;
    @BindView(R.id.tv_learning)
    TextView        mTvLearning;
    @BindView(R.id.tv_buy)
    TextView        mTvBuy;
    @BindView(R.id.rl_company)
    RelativeLayout  mRlCompany;
    /**
     * Purchase data built from the loaded course and handed to the buy dialog and the buy-confirm
     * screens; it stays null until a load succeeds.
     */
    private BuyConfirmEntity  buyConfirm;
    /**
     * Read from the launch intent on each load; -1 when the intent carries no id.
     */
    private long              courseId;
    private boolean           isCollect; //收藏
    /**
     * Drives which half of the layout is shown and whether the lesson list is built.
     */
    private boolean           isBuy;
    /**
     * Group id from the details map, passed to the group page by the class button.
     */
    private String            groupId;
    /**
     * True between onStop and the next onStart; toPay checks it so a pay screen is opened only
     * while this activity is started.
     */
    private boolean isStopped;
    /**
     * Created on the first successful load and then reused, since the company dialog keeps a
     * reference to this same list.
     */
    private ArrayList<CompanyEntity> companyList;
    private CompanyBottomDialog companyDialog;

    /**
     * 进入课程详情页
     *
     * @param courseId 课程ID
     */
    public static Intent newIntent(Context context, long courseId) {
        // The id goes under "TYPE", the key loadCourse reads back with a default of -1.
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("TYPE", courseId);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes the next loadCourse read the new course id; nothing here
        // reloads by itself.
        setIntent(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Views are set up before the request is sent, so layout managers and decorations exist
        // before any adapter is attached in the callback.
        setupViews();
        loadCourse();
        setupToolbar();
    }

    private void setupViews() {
        setImmersiveMode(true);
        mToolbar.setTitle("");
        mTvTitle.setTextColor(mTitleColor);
        mRcTeacher.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRcTeacher.addItemDecoration(new EmptyLastItemDecoration(0));
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
    }

    private void loadCourse() {
        if (companyList != null) {
            // Empties the old companies while the request is in flight; bindCompanies fills the
            // same list again on success, so a company dialog already built shows them.
            companyList.clear();
        }
        courseId = getIntent().getLongExtra("TYPE", -1L);
        // The details come back as a map of strings, several of which are JSON text parsed in
        // bindDetails.
        ApiHelper.getInfo(courseId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> map) {
                bindDetails(map);
            }
        });
    }

    private void setupToolbar() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the star item has an action; every menu click is reported as handled.
                if (item.getItemId() == R.id.star) {
                    toggleCollect();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    private void bindDetails(Map<String, String> map) {
        // The two flags are parsed first because updateActionVisibility and bindCourse both read
        // isBuy.
        isBuy = JSON.parseObject(map.get("isBuy"), boolean.class);
        isCollect = JSON.parseObject(map.get("isCollect"), boolean.class);
        groupId = map.get("groupId");
        CourseEntity entity = JSON.parseObject(map.get("courseObj"), CourseEntity.class);
        updateActionVisibility();
        bindCourse(entity);
        bindTeachers(map);
        bindCompanies(map);
        //延迟刷新收藏图标
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateCollectIcon();
                    }
                });
    }

    /**
     * Bought course: buy bar, its shadow and the poster are hidden and the lesson list shown;
     * unbought course: the reverse.
     */
    private void updateActionVisibility() {
        int actionVisibility = isBuy ? View.GONE : View.VISIBLE;
        mLlBottom.setVisibility(actionVisibility);
        mShadow.setVisibility(actionVisibility);
        mIvImg.setVisibility(actionVisibility);
        mRcList.setVisibility(isBuy ? View.VISIBLE : View.GONE);
    }

    @Nullable
    private CourseEntity bindCourse(CourseEntity entity) {
        if (entity != null) {
            // Shows the order count followed by the learn string, e.g. 120 becomes "120" plus that
            // text.
            mTvLearning.setText(entity.getOrderNum() + mLearn);
            mTvDes.setText(CommonUtils.fromHtml(entity.getCourseDes()));
            buyConfirm = entity.getBuyConfirm();
            mTvTitleBottom.setText(entity.getCourseTitle());
            mTvCourseTitle.setText(entity.getCourseTitle());
            // Title, id and fee are copied onto buyConfirm so the buy and lesson screens get them
            // from one object.
            buyConfirm.setCourseTitle(entity.getCourseTitle());
            buyConfirm.setCourseId(entity.getCourseId());
            buyConfirm.setCourseFee(entity.getCourseFee());
            // Price label, e.g. a fee of 99 gives "¥99" followed by the purchase string.
            mTvBuy.setText("¥" + entity.getCourseFee() + mBuy);
        }

        if (isBuy && entity != null) {
            // List order is a "today" header and the next lesson (shown expanded), then a "before"
            // header and each earlier lesson; with a next lesson and two earlier ones that is five
            // items.
            List<MultiItemEntity> list = new ArrayList<>();
            LearnProEntity nextLearn = entity.getNextLearn();
            if (nextLearn != null) {
                list.add(new CourseItem(CourseItem.TYPE_TODAY));
                list.add(new LearnProItem(nextLearn, true));
            }
            List<LearnProEntity> beforeLearns = entity.getBeforeLearns();
            if (beforeLearns.size() != 0) {
                list.add(new CourseItem(CourseItem.TYPE_BEFORE));
                for (LearnProEntity beforeLearn : beforeLearns) {
                    list.add(new LearnProItem(beforeLearn));
                }
            }
            CourseListAdapter adapter = new CourseListAdapter(list);
            //直播
            List<CourseLiveEntity> nextLive = entity.getNextLive();
            if (nextLive.size() != 0) {
                LiveHolder holder = new LiveHolder(nextLive);
                holder.attachTo(mRcList);
                adapter.addHeaderView(holder.getRootView());
            }
            List<CourseLiveEntity> beforeLive = entity.getBeforeLive();
            if (beforeLive.size() != 0) {
                LiveHolder holder = new LiveHolder(beforeLive);
                holder.attachTo(mRcList);
                adapter.addFooterView(holder.getRootView());
            }
            //课时
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiItemEntity item = (MultiItemEntity) adapter.getData().get(position);
                    // Header rows are CourseItem and do nothing; only lesson rows open a screen.
                    if (item instanceof LearnProItem) {
                        LearnProItem learnItem = (LearnProItem) item;
                        LearnProEntity entity = learnItem.getEntity();
                        // Sets the chosen lesson's hour id on the shared buyConfirm, then opens
                        // the buy-confirm screen with type 16 and the row's expanded state.
                        buyConfirm.setCourseDayId(entity.getCourseDay().getHourId());
                        Intent intent = IntentUtils.createBuyConfirmIntentFull(16, buyConfirm,
                                learnItem.isExpanded(), CourseDetailsActivity.this);
                        IntentUtils.startIntent(CourseDetailsActivity.this, intent);
                    }
                }
            });
            mRcList.setAdapter(adapter);
        } else {
            if (entity != null) {
                // Unbought courses show the poster image instead of the lesson list.
                ImageLoaderUtils.loadImage(this, entity.getCoursePoster(), mIvImg);
            }
        }
        return entity;
    }

    private void bindTeachers(Map<String, String> map) {
        // A missing or empty lecturer list hides the whole mentor section.
        List<TeacherEntity> entities = JSON.parseArray(map.get("lecturerList"), TeacherEntity.class);
        if (entities != null && entities.size() != 0) {
            TeacherListAdapter teacherListAdapter = new TeacherListAdapter(entities);
            mRcTeacher.setAdapter(teacherListAdapter);
            teacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TeacherEntity item = (TeacherEntity) adapter.getData().get(position);
                    IntentUtils.startIntent(CourseDetailsActivity.this,
                            IntentUtils.createTeacherIntent(CourseDetailsActivity.this, item.getLecturerId()));
                }
            });
        } else {
            mRlMentor.setVisibility(View.GONE);
        }
        // The monitor and counselor sections are hidden on every load, whatever the map holds.
        mRlMonitor.setVisibility(View.GONE);
        mRlCounselor.setVisibility(View.GONE);
    }

    private void bindCompanies(Map<String, String> map) {
        // Appends to companyList, which loadCourse has emptied; the company row is shown only when
        // at least one company was parsed.
        List<CompanyEntity> entities = JSON.parseArray(map.get("companyList"), CompanyEntity.class);
        if (companyList == null) {
            companyList = new ArrayList<>();
        }
        if (entities != null) {
            companyList.addAll(entities);
        }
        if (companyList == null || companyList.size() == 0) {
            mRlCompany.setVisibility(View.GONE);
        } else {
            mRlCompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the star item that updateCollectIcon reaches as item 0.
        getMenuInflater().inflate(R.menu.course_learn, menu); //收藏
        return super.onCreateOptionsMenu(menu);
    }

    private void toggleCollect() {
        // Sends the wished-for state, the opposite of isCollect; the local flag flips only after
        // the server succeeds, so a failed request leaves the icon as it was.
        ApiHelper.collectCourse("2", String.valueOf(courseId), !isCollect, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> map) {
                isCollect = !isCollect;
                updateCollectIcon();
                // Posts a RefreshEvent, which this class's own onMessageEvent also subscribes to.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    private MenuItem updateCollectIcon() {
        // Expects the toolbar menu to have been inflated, since it takes item 0.
        return mToolbar.getMenu().getItem(0).setIcon(isCollect ?
                R.mipmap.entry_collection_selected : R.mipmap.entry_collection_normal);
    }

    @OnClick({R.id.tv_buy, R.id.tv_lean, R.id.cd_calender, R.id.rl_company, R.id.cd_chain, R.id.cd_class})
    public void onViewClicked(View view) {
        // The course title is passed to the calendar screen.
        String title = mTvCourseTitle.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_buy:
                BuyCourseConfirmDialog dialog = new BuyCourseConfirmDialog();
                Bundle bundle = new Bundle();
                // The dialog gets buyConfirm as filled by the last successful load.
                bundle.putParcelable("KEY1", buyConfirm);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "KEY2");
                break;
            case R.id.tv_lean:
                // Opens the buy-confirm screen with type 1 and the current buyConfirm.
                Intent intent = IntentUtils.createBuyConfirmIntent(1, buyConfirm, this);
                IntentUtils.startIntent(this, intent);
                break;
            case R.id.cd_calender:
                IntentUtils.startIntent(this, IntentUtils.createCalendarIntent(this, title, courseId));
                break;
            case R.id.rl_company:
                if (companyDialog == null) {
                    // Looking up by tag first reuses a dialog the fragment manager restored,
                    // instead of stacking a second one.
                    companyDialog = (CompanyBottomDialog) getSupportFragmentManager()
                            .findFragmentByTag("School_Company");
                    if (companyDialog == null) {
                        companyDialog = new CompanyBottomDialog();
                        Bundle b = new Bundle();
                        // Arguments are set only when the dialog is first built; it shares
                        // companyList, which each load fills again.
                        b.putParcelableArrayList("KEY1", companyList);
                        companyDialog.setArguments(b);
                    }
                }
                companyDialog.show(getSupportFragmentManager(), "School_Company");
                break;
            case R.id.cd_chain:
                // Fetches a hash for this course with type 5 and opens a web page whose address is
                // the chain_page_url string followed by that hash.
                ApiHelper.getChainHash(String.valueOf(courseId), 5, new HttpCallback<String>(this, false) {
                    @Override
                    protected void onSuccess(String pkHash) {
                        startActivity(IntentUtils.createWebIntent(CourseDetailsActivity.this,
                                CourseDetailsActivity.this.getString(R.string.chain_page_url) + pkHash));
                    }
                });
                break;
            case R.id.cd_class:
                // User type 1 goes to the login page with the need-login flag set first; every
                // other type goes to the group page with groupId from the details.
                if (UserManager.getInstance().getUserType() == UserManager.USER_TYPE_VISITOR) {
                    UserManager.getInstance().setNeedLogin(true);
                    startActivity(IntentUtils.createWxLoginIntent(this));
                } else {
                    startActivity(IntentUtils.createCircleIntent(this, groupId));
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Subscribe
    public void toPay(BuyConfirmEntity t) {
        if (!isStopped)
            IntentUtils.startIntent(this, IntentUtils.createPayIntent(this, 1,
                    t.getCourseTitle(), String.valueOf(t.getCourseId())));
    }

    @Subscribe
    public void applyForJob(final JobEntity job) {
        // Overrides onResponse instead of onSuccess so it can read both the data map and the
        // server message.
        ApiHelper.getJobApply(String.valueOf(courseId), new HttpCallback<Map<String, String>>(this, false) {

            @Override
            protected void onSuccess(Map<String, String> map) {

            }

            @Override
            protected void onResponse(BaseEntity<Map<String, String>> response) {
                Map<String, String> map = response.getData();
                String status = map.get("status");
                // A null or empty status ends here with nothing shown.
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                switch (status) {
                    // Status "1" or "2" opens the resume screen with the returned url, the job id
                    // and the course id.
                    case "1":
                    case "2":
                        startActivity(IntentUtils.createResumeIntentWithArgs(CourseDetailsActivity.this,
                                map.get("url"), job.getJobId(), String.valueOf(courseId)));
                        break;
                    // Status "3" or "4" closes any open company dialog and shows the server
                    // message in a JobApplyDialog; other status values are ignored.
                    case "3":
                    case "4":
                        if (companyDialog != null) {
                            companyDialog.dismiss();
                        }
                        JobApplyDialog dialog = new JobApplyDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY1", response.getMsg());
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "KEY2");
                        break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops any "loading" entry after the superclass has saved its state, so a recreated
        // activity does not get it back.
        outState.remove("loading");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only marks that a refresh is due; the details are not fetched again here.
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        loadCourse();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Overwrites the flag with the payment result, so a RefreshEvent setting it true followed
        // by a failed PayEvent leaves it false.
        pendingRefresh = event.isSuccess();
    }
}
