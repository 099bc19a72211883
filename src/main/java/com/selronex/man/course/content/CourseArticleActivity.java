/*
 * Shows one article. On the first resume it fetches the details by article id, fills the header,
 * renders the HTML body in a WebView and lists the linked course below it. The article and
 * lecturer from the last successful load stay in fields for the head, share and star click
 * handlers. The star state in collected is flipped only after the server accepts the change, and
 * the change is then announced as a RefreshEvent. Back presses first step back through the WebView
 * history, and reload() fetches the article again into the same views.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.adapter.CourseAdapter;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ShareUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专栏/文章 页面
 */
public class CourseArticleActivity extends PaddingToolbarActivity implements UMShareListener {

    /**
     * Type code passed to collectCourse together with the article id when starring.
     */
    private final static String TYPE_ARTICLE = "1";

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_star)
    ImageView mIvStar;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.tv_sub)
    TextView mTvSub;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindString(R.string.this_article_related_courses)
    String mCourseTitle;
    @BindColor(R.color.white)
    int mTitleColor;

    /**
     * The article id travels under the extra "TYPE" and the title under "KEY1"; initWebView reads
     * "TYPE" back, and nothing in this class reads "KEY1".
     */
    public static Intent createIntent(Context context, String articleId, String articleTitle) {
        Intent intent = new Intent(context, CourseArticleActivity.class);
        intent.putExtra("TYPE", articleId);
        intent.putExtra("KEY1", articleTitle);
        return intent;
    }

    /**
     * getIntent() now returns the new extras. articleId is read only on the first onResume,
     * though, so a new intent does not change the loaded article.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 配置 WebView
     */
    private void initWebView() {
        // articleId must be set here before loadArticle runs, because every request, reloads
        // included, reads this field.
        articleId = getIntent().getStringExtra("TYPE");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each link followed inside the article loads in this same WebView, which builds
                // the history that interceptBackPressed walks back through.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    private void loadArticle() {
        // onSuccess receives the response as a map of JSON strings, one per key, and each entry is
        // parsed on its own below.
        ApiHelper.getArticleDetails(articleId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                /*articleObj        专栏/文章对象
                lecturerObj       讲师对象
                courseObj         课程包对象
                isCollect         是否收藏*/
                ArticleEntity articleEntity = JSON.parseObject(data.get("articleObj"), ArticleEntity.class);
                TeacherEntity teacherEntity = JSON.parseObject(data.get("lecturerObj"), TeacherEntity.class);
                CourseEntity courseEntity = JSON.parseObject(data.get("courseObj"), CourseEntity.class);
                //noinspection ConstantConditions
                collected = JSON.parseObject(data.get("isCollect"), Boolean.class);

                // collected is assigned before showArticle so that updateStarIcon draws the
                // server's state.
                showArticle(articleEntity, teacherEntity, courseEntity);
            }
        });
    }

    /**
     * These fields stay null until the first load succeeds. The share and head handlers check for
     * that.
     */
    private ArticleEntity articleEntity;
    private TeacherEntity teacherEntity;
    private String articleHtml;

    /**
     * Each call replaces the stored article and lecturer, the WebView content and the course
     * adapter, so it serves both the first load and reload(). Only the item decorations are added
     * just once.
     */
    private void showArticle(ArticleEntity articleEntity, TeacherEntity teacherEntity, CourseEntity courseEntity) {
        this.articleEntity = articleEntity;
        this.teacherEntity = teacherEntity;

        // The wrapped HTML is kept in articleHtml and rendered as UTF-8 text/html through
        // loadData.
        articleHtml = CommonUtils.wrapHtml(articleEntity.getArticleText());
        mWebView.loadData(articleHtml, "text/html; charset=UTF-8", "UTF-8");
        mTvSub.setText(articleEntity.getArticleTile());
        mTvName.setText(teacherEntity.getLecturerName());
        mTvTime.setText(CommonUtils.formatRelativeTime(articleEntity.getReleaseTime()));
        ImageLoaderUtils.loadHeadImage(this, teacherEntity.getLecturerHeadImg(), mIvHead);

        // The share icon is made visible only when publicStatus is "1". Otherwise it keeps its
        // layout visibility, and a later load never hides it again.
        if ("1".equals(articleEntity.getPublicStatus())) {
            // 显示分享图标
            mIvShare.setVisibility(View.VISIBLE);
        }

        updateStarIcon();
        // The star is made visible only after articleEntity and collected have been filled in, and
        // the star click handler relies on that.
        mIvStar.setVisibility(View.VISIBLE);

        mRcList.setLayoutManager(new LinearLayoutManager(this));
        // A refresh shows the article again; the decorations from the first load stay.
        if (mRcList.getItemDecorationCount() == 0) {
            mRcList.addItemDecoration(new EmptyFirstItemDecoration());
            mRcList.addItemDecoration(new EmptyLastItemDecoration());
        }

        // The list always holds exactly two rows: a title row with the related-courses string,
        // then one course row wrapping courseEntity.
        List<CourseItem> datas = new ArrayList<>();

        CourseItem courseTitleItem = new CourseItem(CourseItem.TYPE_COURSE_TITLE);
        courseTitleItem.setTitle(mCourseTitle);
        datas.add(courseTitleItem);

        CourseItem courseItem = new CourseItem(CourseItem.TYPE_COURSE_ITEM);
        courseItem.setCourseEntity(courseEntity);
        datas.add(courseItem);


        // A fresh adapter replaces the previous one on every load, which is why both listeners are
        // set again below.
        CourseAdapter adapter = new CourseAdapter(datas);
        mRcList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, so the clicked CourseItem, title row or
                // course row, is handed to startByCourseClick.
                IntentUtils.startByCourseClick(CourseArticleActivity.this, (CourseItem) adapter.getData().get(position));
            }
        });

        // 链接课程
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the chain icon inside a row acts here; clicks on other child views are
                // ignored.
                if (R.id.iv_chain == view.getId()) {
                    CourseItem item = (CourseItem) adapter.getData().get(position);
                    CourseEntity course = item.getCourseEntity();
                    // Requests the chain hash for the row's course id, passed as a string.
                    ApiHelper.getChainHash(String.valueOf(course.getCourseId()), 5, new HttpCallback(CourseArticleActivity.this, false) {
                        @Override
                        protected void onSuccess(Object data) {
                            // The data is cast to String and appended to the chain_page_url string
                            // to form the page opened in a web activity.
                            openTransaction((String) data);
                        }

                        protected void openTransaction(String pkHash) {
                            startActivity(IntentUtils.createWebIntent(CourseArticleActivity.this,
                                    CourseArticleActivity.this.getString(R.string.chain_page_url) + pkHash));
                        }
                    });
                }
            }
        });
    }

    /**
     * Set by initWebView from the "TYPE" extra and null until the first resume.
     */
    private String articleId;

    /**
     * Makes setup and the first fetch run once per activity instance, even though onResume repeats
     * every time the screen returns.
     */
    private boolean dataLoaded;

    /**
     * The view setup and the first load happen once, on the first resume. Later reloads go through
     * reload().
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            initWebView();
            loadArticle();
        }
    }

    /**
     * Last known star state: set from isCollect on each load and flipped by a successful collect
     * request.
     */
    private boolean collected;

    private void updateStarIcon() {
        // true shows un_star and false shows star_icon.
        mIvStar.setImageResource(collected ? R.mipmap.un_star : R.mipmap.star_icon);
    }

    @Override
    protected boolean interceptBackPressed() {
        // Back first steps through pages opened inside the WebView. Only when it has no history
        // does this return false, so the press is handled as usual.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only records that a refresh was requested; no reload starts here. This activity also
        // posts RefreshEvent itself after a star change.
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        // super.reload() runs first, then the article is fetched again into the same views.
        super.reload();
        loadArticle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share API so that share flows started from this screen
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class's onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_share, R.id.iv_star, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // The head can be tapped before the first load has brought the lecturer.
                if (null != teacherEntity) {
                    IntentUtils.startIntent(this, IntentUtils.createTeacherIntent(this, teacherEntity.getLecturerId()));
                }
                break;
            case R.id.iv_star:
                // The request sends the opposite of the current state, and collected and the icon
                // change only in onSuccess, so a failed request leaves both as they were. Example:
                // collected false sends true, and on success collected becomes true and un_star is
                // shown.
                ApiHelper.collectCourse(TYPE_ARTICLE, articleEntity.getArticleId(), !collected, new HttpCallback<Map<String, String>>(this) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        // 反向
                        collected = !collected;
                        updateStarIcon();
                        // 收藏/取消收藏
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.iv_share:
                // Sharing needs a loaded article for its title and text, so before the first load
                // the tap does nothing.
                if (null != articleEntity) {
                    ShareUtils.shareWebWithResThumb(this,
                            "http://share.example/h5/recommend.html",
                            articleEntity.getArticleTile(),
                            articleEntity.getArticleText(),
                            R.mipmap.ic_launcher,
                            AppConstants.shareMediaChannels, this);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_article;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        // Selects the white back arrow in ToolbarActivity.initViews.
        return STYLE_WHITE;
    }

    /**
     * All four share callbacks are empty, so starting, finishing, failing or cancelling a share
     * gives no feedback here.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
