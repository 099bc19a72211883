/*
 * Shows the wiki home screen: a toolbar with a search field above a pull-to-refresh list. The list
 * has header rows for a banner, four category entrances and a strip of hot follows, followed by
 * the latest content items. onFirstVisible sets up the toolbar, list and listeners, then loadData
 * fetches the home map, and showData rebuilds the rows and creates or refreshes the headers.
 * Scrolling to the end calls loadMore, which appends further pages starting at pageIndex. Item and
 * child clicks open detail screens or send follow, like and share requests whose callbacks flip
 * the local state and count; share outcomes come back through the UMShareListener methods.
 */
package com.selronex.man.home;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.aop.click.aspect.ClickAspect;
import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.home.bean.BannerEntity;
import com.selronex.man.home.adapter.WikiAdapter;
import com.selronex.man.home.adapter.WikiItem;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.home.holder.HotsHolder;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.banner.BannerHolder;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.http.callback.SimpleHttpCallback;
import com.selronex.man.utils.view.ImageActivity;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WikiFragment extends BaseFragment implements View.OnClickListener, UMShareListener {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar      mToolbar;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.et_key)
    EditText     mEtKey;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    /**
     * Shared-element transition name used both for the search transition and for the image viewer
     * transitions.
     */
    @BindString(R.string.jump_key)
    String mJumpString;

    /**
     * The three headers are created the first time their data arrives and are reused on later
     * loads, so each is added to the adapter at most once.
     */
    private HotsHolder    hotsHolder;
    private View          typeHeaderView;
    private BannerHolder  bannerHolder;
    private WikiAdapter adapter;
    /**
     * Next page for loadMore to request. loadData resets it to 2 and each successful loadMore
     * advances it, so after a refresh the load-more requests ask for pages 2, 3, 4 and so on.
     */
    private int           pageIndex = 2;
    /**
     * Set when a share starts and read in onResult, so it refers to the most recently shared
     * content.
     */
    private String shareContentId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wiki;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        initToolbarAndList();
        initListeners();
        loadData(false);
    }

    /**
     * 初始化工具栏和列表
     */
    private void initToolbarAndList() {
        // Not focusable, so a tap reaches onSearchClicked and opens the search screen instead of
        // raising the keyboard here.
        mEtKey.setFocusable(false);
        // Runs once the window is laid out, then removes itself. rect.top is the top of the
        // visible frame and the content view's top is compared with it. For example, a content top
        // of 0 and a frame top of 72 give -72, and the app bar receives 72 px of top padding.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView()
                        .getWindowVisibleDisplayFrame(rect);
                int offset = rect.top;
                int titleBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - offset;
                mAppBar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mToolbar.setLogo(R.mipmap.home_logo);
        mToolbar.setTitle("  养老宝典");
        mToolbar.setTitleTextColor(getActivity().getColor(
                R.color.home_text_select));


        // Starts empty; showData fills it after the first response.
        List<WikiItem> mData = new ArrayList<>();
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        adapter = new WikiAdapter(mData);
        mRcList.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    /**
     * Resets pageIndex before the request, so a refresh restarts paging at 2. showDialog is passed
     * to HttpCallback, and onFinish stops the pull-to-refresh spinner when the request ends.
     */
    public void loadData(final boolean showDialog) {
        pageIndex = 2;
        ApiHelper.getWikiHome(new HttpCallback<Map<String, String>>(getActivity(), showDialog) {
            @Override
            protected void onSuccess(final Map<String, String> result) {
                showData(result);
            }

            @Override
            protected void onFinish() {
                mSwRefresh.setRefreshing(false);
                super.onFinish();
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // A pull gesture reloads the home data without a dialog.
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        // Bound to mRcList so the adapter can detect when the list reaches its end and call
        // loadMore.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRcList);

        // Dispatches on the row type. An entry row checks hot, then master, then company, so only
        // the first non-null entity is opened. A hot word with wordType 1 opens the entry screen,
        // and any other wordType opens the policy screen. A title row reacts only when it shows an
        // arrow.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WikiItem item = (WikiItem) adapter.getData()
                        .get(position);
                int type = item.getItemType();
                if (WikiItem.TYPE_ENTRY == type) {
                    //列表中关注点击
                    WikiHotEntity hotEntity = item.getHotEntity();
                    CompanyEntity companyEntity = item.getCompanyEntity();
                    MasterEntity masterEntity = item.getMasterEntity();
                    if (hotEntity != null) {
                        if (hotEntity.getWordType() == 1) {
                            startActivity(IntentUtils.createEntryIntent(getActivity(), hotEntity.getWordId()));
                        } else {
                            startActivity(IntentUtils.createPolicyIntent(getActivity(), hotEntity.getWordId()));
                        }
                    } else if (masterEntity != null) {//跳转大佬
                        startActivity(IntentUtils.createMasterIntent(getActivity(), masterEntity.getBossId()));
                    } else if (companyEntity != null) {//跳转公司
                        startActivity(IntentUtils.createCompanyIntent(getActivity(), companyEntity.getCompanyId()));
                    }
                } else if (WikiItem.TYPE_ENTRY_CONTENT == type) {
                    //内容点击事件
                    startActivity(IntentUtils.createEntryContentIntent(getActivity(), item.getContentEntity()
                            .getContentId()));
                } else if (WikiItem.TYPE_TITLE == type && item.isShowArrow()) {
                    //查看所有内容
                    startActivity(IntentUtils.createWikiListIntent(getActivity(), 0, WikiListActivity.TYPE_WIKI));
                }
            }
        });

        // Child clicks inside a row: content rows handle share, like, images and author, while
        // entry rows handle the follow button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WikiItem item = (WikiItem) adapter.getData()
                        .get(position);
                int type = item.getItemType();
                if (type == WikiItem.TYPE_ENTRY_CONTENT) {
                    WiKiContentEntity content = item.getContentEntity();
                    handleContentClick(content, adapter, view);
                } else if (type == WikiItem.TYPE_ENTRY) {
                    handleFollow(item, adapter, view);
                }
            }
        });
    }

    @OnClick(R.id.et_key)
    public void onSearchClicked(View view) {
        startActivity(IntentUtils.createSearchIntent(getContext()),
                      ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, mJumpString)
                                     .toBundle());
    }

    /**
     * Only tv_focus sends a request. It acts on the first non-null entity in the order hot,
     * company, master, and asks for the opposite of the current follow flag. The local flag and
     * count change only after the request succeeds.
     */
    private void handleFollow(WikiItem item, final BaseQuickAdapter adapter, final View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_chain:

                break;
            case R.id.tv_focus: {
                final WikiHotEntity hotEntity = item.getHotEntity();
                final CompanyEntity companyEntity = item.getCompanyEntity();
                final MasterEntity masterEntity = item.getMasterEntity();
                if (hotEntity != null) {
                    ApiHelper.setFollowState(hotEntity.getWordId(),
                                !hotEntity.isYouFollow(),
                                new HttpCallback(getActivity(), false) {
                                    protected void updateFollowState(String result) {
                                        // Flips the flag, then adjusts the count using the new
                                        // value. For example, not followed with 10 followers
                                        // becomes followed with 11, and unfollowing from 11 gives
                                        // 10.
                                        hotEntity.setYouFollow(!hotEntity.isYouFollow());
                                        hotEntity.setFollowNum(hotEntity.getFollowNum() + (hotEntity.isYouFollow() ? 1 : -1));
                                        // Redraws the whole list, since the changed row's position
                                        // is not tracked here.
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onSuccess(Object model) {
                                        updateFollowState((String) model);
                                    }
                                });
                } else if (companyEntity != null) {
                    ApiHelper.followWikiCompany(companyEntity.getCompanyId(),
                                !companyEntity.isYouFollow(),
                                new HttpCallback(getActivity(), false) {
                                    protected void updateFollowState(String result) {
                                        // Same flip and count update as for hot words, applied to
                                        // the company.
                                        companyEntity.setYouFollow(!companyEntity.isYouFollow());
                                        companyEntity.setFollowNum(companyEntity.getFollowNum() + (companyEntity.isYouFollow() ? 1 : -1));
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onSuccess(Object model) {
                                        updateFollowState((String) model);
                                    }
                                });
                } else if (masterEntity != null) {
                    ApiHelper.followWikiBoss(masterEntity.getBossId(),
                                !masterEntity.isYouFollow(),
                                new HttpCallback(getActivity(), false) {
                                    protected void updateFollowState(String result) {
                                        // Same flip and count update, applied to the master
                                        // entity.
                                        masterEntity.setYouFollow(!masterEntity.isYouFollow());
                                        masterEntity.setFollowNum(masterEntity.getFollowNum() + (masterEntity.isYouFollow() ? 1 : -1));
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onSuccess(Object model) {
                                        updateFollowState((String) model);
                                    }
                                });
                }
                break;
            }
        }
    }

    /**
     * contentImgs is a comma-separated list that becomes the image list. For example,
     * "a.jpg,b.jpg" gives two entries, and an empty or null string gives an empty list.
     */
    private void handleContentClick(final WiKiContentEntity content, final BaseQuickAdapter adapter, View view) {
        ArrayList<String> images;
        final String contentImgs = content.getContentImgs();
        if (!TextUtils.isEmpty(contentImgs)) {
            String[] split = contentImgs.split(",");
            images = new ArrayList<>(Arrays.asList(split));
        } else {
            images = new ArrayList<>();
        }
        switch (view.getId()) {
            case R.id.ll_share:
                // The first image, or an empty string when there are none, becomes the share
                // thumbnail.
                String[] imageArrays = null;
                if (!TextUtils.isEmpty(contentImgs)) {
                    imageArrays = contentImgs.split(",");
                }

                String firstImg = "";
                if (imageArrays != null && imageArrays.length > 0) {
                    firstImg = imageArrays[0];
                }
                // Saved so onResult can report which content was shared.
                shareContentId = content.getContentId();
                UserEntity user = UserManager.getInstance()
                        .getUser();
                // The shared page URL carries the content id and the URL-encoded nickname; the
                // nickname is empty when no user is logged in.
                String path = String.format("http://app.example/h5/recommend.html?id=%1$s&nickName=%2$s", shareContentId,
                        Uri.encode(user == null ? "" : user.getNickName()));
                // Passes this as the listener, so the share outcome arrives in onStart, onResult,
                // onError or onCancel.
                CommonUtils.shareWebPage(getActivity(), content.getContentTitle(), content.getContentShort(), firstImg, path, this);
                break;
            case R.id.ll_like:
                // Sends the opposite of the current like flag. On success the flag flips and the
                // count moves by one in the same direction; for example, unliked with 5 likes
                // becomes liked with 6.
                ApiHelper.likeWikiContent(content.getContentId(),
                               !content.isYouLike(),
                               new HttpCallback(getActivity(), false) {
                                   protected void updateLikeState(String s) {
                                       content.setYouLike(!content.isYouLike());
                                       content.setLikeNum(content.getLikeNum() + (content.isYouLike() ? 1 : -1));
                                       adapter.notifyDataSetChanged();
                                   }

                                   @Override
                                   protected void onSuccess(Object model) {
                                       updateLikeState((String) model);
                                   }
                               });
                break;
            case R.id.iv_one:           //查看大图
                // The fixed index 0, 1 or 2 picks which entry in images the viewer opens first.
                IntentUtils.startImageWithTransition(getActivity(), 0, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_two:           //查看大图
                IntentUtils.startImageWithTransition(getActivity(), 1, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_three:         //查看大图
                IntentUtils.startImageWithTransition(getActivity(), 2, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            case R.id.tv_name:          //跳转作者
                // Opens the author's profile by user id.
                startActivity(IntentUtils.createOtherUserIntent(getActivity(), content.getAuthor()
                        .getUserId()));
                break;
        }
    }


    /**
     * Replaces all rows. When contents are present, a "latest content" title without an arrow
     * comes first, then one row per item. When contents are empty, the list is cleared. The
     * headers are handled separately below.
     */
    private void showData(Map<String, String> result) {
        List<WikiItem> mData = new ArrayList<>();

        /**
         * 内容
         */
        String contentStr = result.get("contents");
        if (!TextUtils.isEmpty(contentStr)) {
            List<WiKiContentEntity> contentEntities = com.alibaba.fastjson.JSON.parseArray(contentStr,
                                                                                                  WiKiContentEntity.class);
            mData.add(new WikiItem("最新内容", false));
            for (WiKiContentEntity contentEntity : contentEntities) {
                mData.add(new WikiItem(contentEntity));
            }
        }

        adapter.setNewData(mData);
        adapter.notifyDataSetChanged();

        /**
         * 广告
         */
        final String bannerStr = result.get("banners");
        // The banner header is created on the first load that has banners and is only refreshed
        // after that. A response without banners leaves an existing banner unchanged.
        if (!TextUtils.isEmpty(bannerStr)) {
            final List<BannerEntity> bannerEntities = com.alibaba.fastjson.JSON.parseArray(bannerStr, BannerEntity.class);
            if (bannerHolder == null) {
                bannerHolder = new BannerHolder(bannerEntities);
                bannerHolder.attachTo(mRcList);
                adapter.addHeaderView(bannerHolder.getRootView());
            } else {
                bannerHolder.setData(bannerEntities);
            }
        }

        /**
         * 类型入口
         */
        if (typeHeaderView == null) {
            // Inflated and added only once. This fragment handles its four entrances in onClick,
            // and headers keep the order they were first added in.
            typeHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.wiki_home_type, null);
            typeHeaderView.findViewById(R.id.ll_one).setOnClickListener(this);
            typeHeaderView.findViewById(R.id.ll_two).setOnClickListener(this);
            typeHeaderView.findViewById(R.id.ll_three).setOnClickListener(this);
            typeHeaderView.findViewById(R.id.ll_four).setOnClickListener(this);
            adapter.addHeaderView(typeHeaderView);
        }
        /**
         * 热度
         */
        final String followStr = result.get("hotFollows");
        if (!TextUtils.isEmpty(followStr)) {
            // Hot follows are parsed as plain maps and handed to HotsHolder as they are.
            List<Map> followEntities = com.alibaba.fastjson.JSON.parseArray(followStr, Map.class);
            if (hotsHolder == null) {
                hotsHolder = new HotsHolder(followEntities);
                hotsHolder.attachTo(mRcList);
                adapter.addHeaderView(hotsHolder.getRootView());
            } else {
                hotsHolder.setData(followEntities);
            }
        }
    }

    /**
     * Built once when the class is initialised; it describes onClick's signature for the join
     * point created on each click.
     */
    private static final JoinPoint.StaticPart onClickStaticPart = makeEntranceClickPart();

    private static JoinPoint.StaticPart makeEntranceClickPart() {
        Factory factory = new Factory("WikiFragment.java", WikiFragment.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.selronex.man.home.WikiFragment", "android.view.View", "v", "", "void"), 455);
    }

    /**
     * 类型入口: each click passes through ClickAspect before handleEntranceClick runs.
     */
    @Override
    public void onClick(View v) {
        // Builds a join point with this fragment as both this and target and v as the argument,
        // then passes a closure over them to ClickAspect.aroundClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            ClickAspect.aspectOf().aroundClick(new WikiEntranceClickClosure(new Object[]{this, v, joinPoint})
                    .linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Static, so the fragment is passed in explicitly. It maps the four entrances to category
     * indexes 0 to 3 of the wiki list; other ids do nothing.
     */
    static final void handleEntranceClick(WikiFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.ll_one:
                fragment.startActivity(IntentUtils.createWikiListIntent(fragment.getActivity(), 0, WikiListActivity.TYPE_WIKI));
                break;
            case R.id.ll_two:
                fragment.startActivity(IntentUtils.createWikiListIntent(fragment.getActivity(), 1, WikiListActivity.TYPE_WIKI));
                break;
            case R.id.ll_three:
                fragment.startActivity(IntentUtils.createWikiListIntent(fragment.getActivity(), 2, WikiListActivity.TYPE_WIKI));
                break;
            case R.id.ll_four:
                fragment.startActivity(IntentUtils.createWikiListIntent(fragment.getActivity(), 3, WikiListActivity.TYPE_WIKI));
                break;
        }
    }

    /**
     * Requests page pageIndex with a null first argument.
     */
    private void loadMore() {
        ApiHelper.getWikiContentList(null,
                       pageIndex,
                       new SimpleHttpCallback<Map<String, String>>(getActivity(), false) {
                           @Override
                           protected void onSuccess(final Map<String, String> result) {
                               // Null-checked below in case the response has no contents list.
                               List<WiKiContentEntity> contentEntities = com.alibaba.fastjson.JSON.parseArray(result.get("contents"),
                                                                                                                      WiKiContentEntity.class);
                               List<WikiItem> mData = new ArrayList<>();
                               if (contentEntities != null) {
                                   for (WiKiContentEntity contentEntity : contentEntities) {
                                       mData.add(new WikiItem(contentEntity));
                                       // Each content row is followed by a divider row, so three
                                       // items add six rows.
                                       mData.add(new WikiItem(WikiItem.TYPE_DIVIDER));
                                   }
                               }

                               // appends to the list instead of replacing it
                               adapter.addData(mData);
                               adapter.notifyDataSetChanged();
                               // Advances even when the page is empty, and only on success, so a
                               // failed page is requested again on retry.
                               pageIndex++;
                               // An empty page ends paging; otherwise the adapter is told this
                               // page is done and may request the next.
                               if (mData.size() == 0) {
                                   adapter.loadMoreEnd();
                               } else {
                                   adapter.loadMoreComplete();
                                   adapter.setEnableLoadMore(true);
                               }
                           }

                           @Override
                           protected void onFailure(String errorMsg) {
                               super.onFailure(errorMsg);
                               // Marks the load as failed, which lets the adapter offer a retry.
                               adapter.loadMoreFail();
                           }
                       });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (bannerHolder != null) {
            if (hidden) {
                bannerHolder.pause();
            } else {
                bannerHolder.resume();
            }
        }
    }

    /**
     * 刷新EVENT
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only sets needsRefresh; no request is sent here.
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        loadData(false);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        //分享回调
        ApiHelper.reportContentShareSuccess(shareContentId,
                new SimpleHttpCallback<>(getActivity(), false));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
