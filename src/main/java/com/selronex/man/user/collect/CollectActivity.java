/*
 * Shows the user's collected items as one flat list split into four sections (course, article,
 * wiki, policy), with a four-tab strip above it that jumps between sections. initData sets up the
 * list and tab views, then requests the collection map from the server. bindCollections turns that
 * map's four JSON arrays into CollectItem rows and records where each section starts. Tab clicks
 * scroll to those start positions, and item clicks open detail screens. Child clicks send like,
 * collect or share requests; their callbacks flip the local entity state and redraw the adapter.
 * currentTab and the two tab lists are shared state between selectTab and the tab click handler.
 */
package com.selronex.man.user.collect;

import android.app.ActivityOptions;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.selronex.man.utils.view.ImageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 */
public class CollectActivity extends ToolbarActivity {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.view_two)
    View mViewTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.view_three)
    View mViewThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.view_four)
    View mViewFour;
    @BindString(R.string.collection_of_course)
    String mCollectCourse;
    @BindString(R.string.collection_of_article)
    String mCollectArticle;
    @BindString(R.string.collection_of_wiki)
    String mCollectWiki;
    @BindString(R.string.collection_of_policy)
    String mCollectPolicy;

    @BindColor(R.color.small_content)
    int mNormalColor;
    @BindColor(R.color.tab_title_selected)
    int mSelectedColor;
    @BindString(R.string.jump_key)
    String mJumpString;

    /**
     * Holds every row, section headers included; the positions given to the click listeners index
     * straight into its data list.
     */
    private CollectAdapter adapter;
    //跳转的positon
    private int courseTabPosition;
    /**
     * Each of these is the list index of its section's header row, set in bindCollections. A
     * section with no items takes the index where the next one would start: with no courses and
     * three articles, article is 0 and wiki is 4.
     */
    private int articleTabPosition;
    private int wikiTabPosition;
    private int policyTabPosition;

    /**
     * Content id of the last wiki item shared; it is set only in the ll_share branch.
     */
    private String shareContentId;

    /**
     * Index into tabTitles and tabIndicators of the highlighted tab; it starts at 0 and only
     * selectTab changes it.
     */
    private int currentTab = 0;
    /**
     * Both lists are filled in initList in the same tab order, so index i names the same tab in
     * each; selectTab relies on this.
     */
    private List<TextView> tabTitles = new ArrayList<>(4);
    private List<View> tabIndicators = new ArrayList<>(4);

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void onTitleBound(TextView title) {
        title.setText(R.string.my_collection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        initList();
        loadCollections();
        initListeners();
    }

    private void initList() {
        setImmersiveMode(true);
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        // Starts empty; rows arrive later, when bindCollections calls setNewData.
        adapter = new CollectAdapter(new ArrayList<>());

        CommonUtils.setEmptyLayout(adapter, mRcList);

        mRcList.setAdapter(adapter);


        // Added in tab order one to four so that the indices passed to selectTab match the tab
        // containers ll_one to ll_four.
        tabIndicators.add(mViewOne);
        tabIndicators.add(mViewTwo);
        tabIndicators.add(mViewThree);
        tabIndicators.add(mViewFour);
        tabTitles.add(mTvOne);
        tabTitles.add(mTvTwo);
        tabTitles.add(mTvThree);
        tabTitles.add(mTvFour);

        // mTvTitle is inherited from ToolbarActivity.
        mTvTitle.setTextColor(getColor(R.color.white));
    }

    /**
     * Fetches the collection map asynchronously. onSuccess hands it to bindCollections, which
     * replaces the whole list. initData calls this, and so does reload.
     */
    private void loadCollections() {
        ApiHelper.getCollectList(new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> resultMap) {
                bindCollections(resultMap);
            }
        });
    }

    private void initListeners() {
        mRcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the four content types are handled; any other item type falls through the
                // switch with no action.
                CollectItem item = (CollectItem) adapter.getData().get(position);
                switch (item.getItemType()) {
                    case CollectItem.TYPE_COURSE:
                        CourseEntity courseEntity = item.getCourse();
                        startActivity(IntentUtils.createCourseIntent(CollectActivity.this, courseEntity.getCourseId(), courseEntity.getCourseType()));
                        break;
                    case CollectItem.TYPE_ARTICLE:
                        ArticleEntity articleEntity = item.getArticle();
                        startActivity(IntentUtils.createArticleIntent(CollectActivity.this, articleEntity.getArticleId()));
                        break;
                    case CollectItem.TYPE_WIKI:
                        WiKiContentEntity contentEntity = item.getWikiContent();
                        startActivity(IntentUtils.createEntryContentIntent(CollectActivity.this, contentEntity.getContentId()));
                        break;
                    case CollectItem.TYPE_POLICY:
                        PolicyEntity policy = item.getPolicy();
                        // Policy rows open the same file screen as the rl_file child click below.
                        startActivity(IntentUtils.createPolicyFileIntent(CollectActivity.this, policy.getPolicyUrl(), policy.getPolicyTitle()));
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are handled only for wiki and policy rows; the view id tells which
                // child was tapped.
                CollectItem item = (CollectItem) adapter.getData().get(position);
                switch (item.getItemType()) {
                    case CollectItem.TYPE_WIKI:
                        final WiKiContentEntity content = item.getWikiContent();
                        if (view.getId() == R.id.iv_collect) {
                            // Sends the inverse of the current collect flag. The local flag is
                            // flipped and the list redrawn only in onSuccess, so a failed request
                            // leaves the row as it was. The result string is not read.
                            ApiHelper.collectWikiContent(content.getContentId(), !content.isYouCollect(), new HttpCallback(CollectActivity.this, false) {
                                @Override
                                protected void onSuccess(Object o) {
                                    updateCollect((String) o);
                                }

                                protected void updateCollect(String result) {
                                    content.setYouCollect(!content.isYouCollect());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else if (view.getId() == R.id.iv_one) {
                            // The three thumbnails map to image indices 0, 1 and 2 of the
                            // comma-separated contentImgs list.
                            openImagePreview(0, view, content);
                        } else if (view.getId() == R.id.iv_two) {
                            openImagePreview(1, view, content);
                        } else if (view.getId() == R.id.iv_three) {
                            openImagePreview(2, view, content);
                        } else if (view.getId() == R.id.ll_like) {
                            ApiHelper.likeWikiContent(content.getContentId(), !content.isYouLike(), new HttpCallback(CollectActivity.this, false) {
                                @Override
                                protected void onSuccess(Object o) {
                                    updateLike((String) o);
                                }

                                protected void updateLike(String result) {
                                    content.setYouLike(!content.isYouLike());
                                    // The count is adjusted after the flag has been flipped, so a
                                    // new like adds 1 and an unlike subtracts 1. For example,
                                    // likeNum 5 with youLike false becomes youLike true and
                                    // likeNum 6.
                                    content.setLikeNum(content.getLikeNum() + (!content.isYouLike() ? -1 : 1));
                                    adapter.notifyDataSetChanged();
                                    // Posts a RefreshEvent after a wiki like changes;
                                    // onMessageEvent in this class handles that same event type.
                                    EventBus.getDefault().post(new RefreshEvent());
                                }
                            });
                        } else if (view.getId() == R.id.ll_share) {
                            // The share card's picture is the first comma-separated entry of
                            // contentImgs, or the empty string when there are no images.
                            String img = "";
                            String[] images = null;
                            if (!TextUtils.isEmpty(content.getContentImgs())) {
                                images = content.getContentImgs().split(",");
                            }
                            if (images != null && images.length > 0) {
                                img = images[0];
                            }
                            shareContentId = content.getContentId();
                            UserEntity user = UserManager.getInstance().getUser();
                            // %1$s takes the content id. The nickname goes through Uri.encode so
                            // that spaces or non-ASCII characters stay valid inside the query
                            // parameter.
                            String shareUrl = String.format("http://app.example/h5/recommend.html?id=%1$s&nickName=%2$s", shareContentId, Uri.encode(user.getNickName()));
                            CommonUtils.shareWebPage(CollectActivity.this, content.getContentTitle(), content.getContentShort(), img, shareUrl, null);
                        }
                        break;
                    case CollectItem.TYPE_POLICY:
                        final PolicyEntity policy = item.getPolicy();
                        switch (view.getId()) {
                            case R.id.ll_like:
                                // Same flip-on-success logic as the wiki like, but no RefreshEvent
                                // is posted for policies.
                                ApiHelper.likeWikiPolicy(policy.getPolicyId(), !policy.isYouLike(), new HttpCallback(CollectActivity.this, false) {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        updateLike((String) o);
                                    }

                                    protected void updateLike(String result) {
                                        policy.setYouLike(!policy.isYouLike());
                                        policy.setLikeNum(policy.getLikeNum() + (!policy.isYouLike() ? -1 : 1));
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case R.id.ll_share:
                                // The icon is chosen from the last dot-separated piece of the
                                // policy URL. doc or docx gives the Word icon, pdf gives the PDF
                                // icon, and anything else gives -1. For example, a URL ending in
                                // ".PDF" matches, because equalsIgnoreCase ignores case. A URL
                                // with no dot yields the whole URL as the extension, and so -1.
                                int fileType = -1;
                                String[] pathExtension = policy.getPolicyUrl().split("\\.");
                                String extension = pathExtension[pathExtension.length - 1];
                                if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension)) {
                                    fileType = R.mipmap.policy_file_icon_word;
                                } else if ("pdf".equalsIgnoreCase(extension)) {
                                    fileType = R.mipmap.policy_file_icon_word_pdf;
                                } else {
                                    fileType = -1;
                                }
                                // The description is passed as the empty string, and a fileType of
                                // -1 is passed through unchanged.
                                CommonUtils.shareWebPageWithIcon(CollectActivity.this, policy.getPolicyTitle(), "", fileType, policy.getPolicyUrl(), null);
                                break;
                            case R.id.rl_file:
                                startActivity(IntentUtils.createPolicyFileIntent(CollectActivity.this, policy.getPolicyUrl(), policy.getPolicyTitle()));
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Splits contentImgs on commas into the list the image screen pages through, opened at index;
     * an empty contentImgs gives an empty list, and index is still passed as given. The tapped
     * view is the shared element of the scene transition, matched by the mJumpString transition
     * name.
     */
    private void openImagePreview(int index, View view, WiKiContentEntity content) {
        ArrayList<String> list;
        if (!TextUtils.isEmpty(content.getContentImgs())) {
            list = new ArrayList<>(Arrays.asList(content.getContentImgs().split(",")));
        } else {
            list = new ArrayList<>();
        }
        startActivity(IntentUtils.createImageIntent(view.getContext(), list, index, ImageActivity.TYPE_URL), ActivityOptions.makeSceneTransitionAnimation(CollectActivity.this, view, mJumpString).toBundle());
    }

    /**
     * Each tab highlights itself and smooth-scrolls to the section header position recorded in
     * bindCollections; all four positions are 0 until the data has loaded.
     */
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                selectTab(0);
                mRcList.smoothScrollToPosition(courseTabPosition);
                break;
            case R.id.ll_two:
                selectTab(1);
                mRcList.smoothScrollToPosition(articleTabPosition);
                break;
            case R.id.ll_three:
                selectTab(2);
                mRcList.smoothScrollToPosition(wikiTabPosition);
                break;
            case R.id.ll_four:
                selectTab(3);
                mRcList.smoothScrollToPosition(policyTabPosition);
                break;
        }
    }

    /**
     * 选择tab
     *
     * @param tab index
     */
    public void selectTab(int tab) {
        // Returning early is needed: if tab equals currentTab, the calls below would set the tab
        // to selected and then straight back to normal, leaving no tab highlighted.
        if (currentTab == tab) {
            return;
        }
        tabTitles.get(tab).setTextColor(mSelectedColor);
        tabTitles.get(currentTab).setTextColor(mNormalColor);
        // The selected tab is drawn at 14sp and the tab being left at 13sp.
        tabTitles.get(tab).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tabTitles.get(currentTab).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tabIndicators.get(tab).setVisibility(View.VISIBLE);
        tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
        // This must come last, because the lines above still need the previous value to reset the
        // old tab.
        currentTab = tab;
    }


    /**
     * Builds the list in the fixed order course, article, wiki, policy. Each non-empty section
     * adds one header row with its title string, then one row per entity; a key whose array parses
     * to null or to an empty list adds nothing. Before each section, its start index is recorded
     * as the current list size. For example, 2 courses and 0 articles give course 0, article 3 and
     * wiki 3.
     */
    private void bindCollections(Map<String, String> resultMap) {
        List<CourseEntity> courseEntities = JSON.parseArray(resultMap.get("courseList"), CourseEntity.class);
        courseTabPosition = 0;
        List<CollectItem> collectItems = new ArrayList<>();
        if (courseEntities != null && courseEntities.size() != 0) {
            collectItems.add(new CollectItem(mCollectCourse));
            for (CourseEntity c : courseEntities) {
                collectItems.add(new CollectItem(c));
            }
        }
        articleTabPosition = collectItems.size();
        List<ArticleEntity> articleEntities = JSON.parseArray(resultMap.get("articleList"), ArticleEntity.class);
        if (articleEntities != null && articleEntities.size() != 0) {
            collectItems.add(new CollectItem(mCollectArticle));
            for (ArticleEntity article : articleEntities) {
                collectItems.add(new CollectItem(article));
            }
        }
        wikiTabPosition = collectItems.size();
        List<WiKiContentEntity> wikiContentEntities = JSON.parseArray(resultMap.get("contents"), WiKiContentEntity.class);
        if (wikiContentEntities != null && wikiContentEntities.size() != 0) {
            collectItems.add(new CollectItem(mCollectWiki));
            for (WiKiContentEntity content : wikiContentEntities) {
                collectItems.add(new CollectItem(content));
            }
        }
        policyTabPosition = collectItems.size();
        List<PolicyEntity> policies = JSON.parseArray(resultMap.get("policies"), PolicyEntity.class);
        if (policies != null && policies.size() != 0) {
            collectItems.add(new CollectItem(mCollectPolicy));
            for (PolicyEntity policy : policies) {
                collectItems.add(new CollectItem(policy));
            }
        }
        // setNewData replaces the adapter's whole data set, so a reload discards the old rows
        // instead of appending to them.
        adapter.setNewData(collectItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        // Only sets pendingRefresh; no request is sent from here.
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        // After the base class's reload, loadCollections rebuilds the list and all four section
        // positions.
        super.reload();
        loadCollections();
    }


}
