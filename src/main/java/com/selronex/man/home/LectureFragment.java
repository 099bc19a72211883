/*
 * Lecture tab: on first display it sets up the toolbar, list and pull-to-refresh, then loads home
 * data through ApiHelper.getHome. Each load rebuilds the list adapter with recommended course and
 * article sections. Member users also get a header with their own courses, or a placeholder when
 * they have none. Chain icons in the list fetch a hash and open a web page for it, and CourseItem
 * objects posted on the EventBus are opened through IntentUtils. A RefreshEvent only sets
 * needsRefresh, and reload fetches again.
 */
package com.selronex.man.home;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.adapter.CourseAdapter;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.course.home.bean.HomeEntity;
import com.selronex.man.course.home.holder.MyCourseHolder;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LectureFragment extends BaseFragment {


    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindString(R.string.recommended_course)
    String mCourseTitle;
    @BindString(R.string.recommended_article)
    String mArticleTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindString(R.string.jump_key)
    String mJumpString;
    private CourseAdapter courseAdapter;
    private View headerView;
    /**
     * Handle for the delayed menu setup. onDestroy disposes it so the callback cannot touch the
     * toolbar after the fragment is destroyed.
     */
    private Disposable menuTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void onFirstVisible() {
        initViews();
        // The first load passes true as the callback's loading flag; refreshes and reloads pass
        // false.
        loadData(true);
    }

    private void initViews() {
        // Runs once after the first layout pass, then removes itself. The app bar's top padding is
        // the absolute difference between the content view's top and the visible frame's top. For
        // example, a frame top of 72 and a content top of 0 give -72, so 72 px of padding.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusHeight = rect.top;
                int contentTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                int titleBarHeight = contentTop - statusHeight;
                mAppBar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mToolbar.setLogo(R.mipmap.home_logo);
        // The leading spaces leave a gap between the logo and the title text.
        mToolbar.setTitle("  养老宝典");
        mToolbar.setTitleTextColor(getActivity().getColor(R.color.home_text_select));

        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.setLayoutManager(new LinearLayoutManager(getContext()));

        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        // The search menu is inflated 300 ms later on the main thread. menu.clear() runs first so
        // a repeat does not double the items. Any menu item tap opens search, because the listener
        // ignores which item was chosen.
        menuTimer = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showMenu((Long) o);
            }

            public void showMenu(Long l) throws Exception {
                Menu menu = mToolbar.getMenu();
                menu.clear();
                getActivity().getMenuInflater().inflate(R.menu.fragment_search, menu);
                mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        startActivity(IntentUtils.createSearchIntent(getContext()));
                        return true;
                    }
                });
            }
        });
    }

    private void loadData(boolean loading) {
        ApiHelper.getHome(new HttpCallback<HomeEntity>(getContext(), loading) {
            @Override
            protected void onSuccess(HomeEntity model) {
                showData(model);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    private void showData(HomeEntity entity) {
        List<CourseEntity> courseList = entity.getCourseList();
        // Both section titles are marked checked before CommonUtils.buildCourseArticleItems merges
        // them with the course and article lists into one item list.
        CourseItem ct = new CourseItem(CourseItem.TYPE_COURSE_TITLE);
        ct.setTitle(mCourseTitle);
        ct.setCheck(true);
        List<ArticleEntity> articleList = entity.getArticleList();
        CourseItem at = new CourseItem(CourseItem.TYPE_ARTICLE_TITLE);
        at.setTitle(mArticleTitle);
        at.setCheck(true);

        List<CourseItem> items = CommonUtils.buildCourseArticleItems(ct, courseList, at, articleList);
        // A new adapter is built on every load and set on the list below, replacing the earlier
        // one and its header.
        CourseAdapter courseAdapter = new CourseAdapter(items);
        List<CourseEntity> haveCourse = entity.getHaveCourse();
        courseAdapter.removeAllHeaderView();
        // Only members get a header. An empty haveCourse list shows the no-course layout with its
        // click listener; otherwise MyCourseHolder attaches to the list and its root view becomes
        // the header.
        if (UserManager.getInstance().getUserType() == UserManager.USER_TYPE_MEMBER) {
            View view;
            if (haveCourse.size() == 0) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_no_couse, mRcList, false);
                view.setOnClickListener(new LectureNoCourseClickListener(this));
            } else {
                MyCourseHolder holder = new MyCourseHolder(haveCourse);
                holder.attachTo(mRcList);
                view = holder.getRootView();
            }
            courseAdapter.addHeaderView(view);
        }
        CommonUtils.setupCourseItemClick(getActivity(), courseAdapter);
        mRcList.setAdapter(courseAdapter);

        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the chain icon is handled; other child clicks are ignored.
                if (view.getId() != R.id.iv_chain) {
                    return;
                }
                CourseEntity entity = ((CourseItem) adapter.getData().get(position)).getCourseEntity();

                // Sends the course id as a string along with the fixed value 5. The reply is cast
                // to String and appended to the chain_page_url string to form the web page
                // address.
                ApiHelper.getChainHash(String.valueOf(entity.getCourseId()), 5, new HttpCallback(getActivity(), false) {
                    @Override
                    protected void onSuccess(Object model) {
                        openDetail((String) model);
                    }

                    protected void openDetail(String pkHash) {
                        LectureFragment.this.startActivity(IntentUtils.createWebIntent(LectureFragment.this.getActivity(),
                                LectureFragment.this.getActivity().getString(R.string.chain_page_url) + pkHash));
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only sets the inherited needsRefresh flag; no request is made here.
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(CourseItem item) {
        IntentUtils.startByCourseClick(getActivity(), item);
    }

    @Override
    public void onDestroy() {
        // Disposes the timer before unregistering from the EventBus, so neither callback runs
        // after destruction.
        if (menuTimer != null) menuTimer.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void reload() {
        super.reload();
        // Reloads without the loading flag, the same way pull-to-refresh does.
        loadData(false);
    }
}
