/*
 * Shows one circle's home: a header with its name and follower count, a paged list of its posts
 * with pull-to-refresh and load-more, a toolbar item that follows or unfollows the circle, and a
 * popup with three entry rows. The circle id arrives in the intent. loadContents fetches the page
 * held in the shared page counter, and handleContents fills the header and replaces the list for
 * page 1 or appends rows for later pages. Like and follow taps change local state only after the
 * server replies, and then post a RefreshEvent. Incoming RefreshEvents only set pendingRefresh.
 */
package com.selronex.man.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.SocialContentAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.ImageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the UMShareListener for shares started from a post's share button; its four
 * callbacks do nothing.
 */
public class CircleActivity extends PaddingToolbarActivity implements UMShareListener {

    private SocialContentAdapter contentAdapter;
    @BindString(R.string.jump_key)
    String mJumpString;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.tv_follow)
    TextView mTvFocus;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * page is the page most recently requested, starting at 1; followNum and youFollow mirror the
     * header's follow state and change locally after a follow request succeeds.
     */
    private int page, followNum;
    private boolean youFollow;
    /**
     * circleId comes from the intent; courseId and groupType are refilled from the group header
     * each time page 1 loads.
     */
    String courseId;
    String circleId;
    int groupType;

    /**
     * The circle id travels under the "KEY1" extra, which initData reads back.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra("KEY1", id);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The adapter is created before the first load starts, so handleContents always has a list
        // to fill.
        initRecyclerView();
        initData();
        initListeners();
    }

    private void initRecyclerView() {
        mTvTitle.setVisibility(View.GONE);
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        contentAdapter = new SocialContentAdapter(new ArrayList<>());
        mRcList.setAdapter(contentAdapter);

        CommonUtils.setEmptyLayout(contentAdapter, mRcList);
    }

    /**
     * reload calls this again, so each reload re-reads the id, resets to page 1 and repeats the
     * blocking first load.
     */
    private void initData() {
        circleId = getIntent().getStringExtra("KEY1");
        page = 1;
        loadContents(true);
    }


    private void initListeners() {

        // Child views are mapped to actions in onItemChildClick; a tap on a whole row opens that
        // post's detail page.
        contentAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));

        contentAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SocialContentEntry entry = (SocialContentEntry) contentAdapter.getData().get(i);
            startActivity(IntentUtils.createSocialContentIntent(CircleActivity.this, entry.getContentId()));
        });

        // A refresh restarts at page 1 and replaces the list; load-more raises page first, and
        // loadContents steps it back if that page fails.
        mSwRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadContents(false);
        });
        contentAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadContents(false);
        }, mRcList);
    }

    private void loadContents(boolean isBlock) {
        // requestedPage captures the page at call time so the callbacks can tell whether page has
        // moved on. For example, if a refresh resets page to 1 while page 3 is loading, page 3's
        // reply is ignored, and so is its failure.
        int requestedPage = page;
        ApiHelper.getGroupHome(circleId, requestedPage, new HttpCallback<Map<String, String>>(this, isBlock) {

            @Override
            protected void onSuccess(Map<String, String> s) {
                // A reply for a page that is no longer current (a refresh reset page meanwhile)
                // is dropped.
                if (requestedPage == page) {
                    handleContents(s);
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                // A failed later page steps page back, so the retry asks for the same page.
                if (requestedPage > 1 && requestedPage == page) {
                    // For example, a failed request for page 3 sets page to 2, and the next
                    // load-more raises it back to 3; a failed page 1 leaves page at 1.
                    page--;
                    contentAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                // Stops the pull-to-refresh spinner for first, refresh and load-more requests
                // alike.
                mSwRefresh.setRefreshing(false);
                super.onFinish();
            }

        });
    }

    private void handleContents(Map<String, String> s) {
        // The reply is a map of JSON strings: "contents" holds the post array, and "group" holds
        // the circle header, which is read only on page 1.
        List<SocialContentEntry> entries = JSON.parseArray(s.get("contents"), SocialContentEntry.class);
        // page is the page this response was requested for; loadContents drops stale replies.
        if (page == 1) {
            SocialCircleEntry group = JSON.parseObject(s.get("group"), SocialCircleEntry.class);
            if (group != null) {
                courseId = group.getCourseId();
                mTvName.setText(group.getGroupName());
                followNum = group.getFollowNum();
                youFollow = group.isYouFollow();
                groupType = group.getGroupType();
                // update the follow count and menu icon once the toolbar menu exists
                Observable.timer(300L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {

                            @Override
                            public void accept(Long aLong) throws Exception {
                                refreshFollowView();
                            }
                        });
            }
            // An empty or missing first page leaves the adapter's current rows in place.
            if (entries != null && entries.size() != 0) {
                contentAdapter.setNewData(entries);
            }

        } else {
            if (entries != null && entries.size() != 0) {
                // Appended rows re-enable load-more, while an empty later page calls loadMoreEnd
                // instead.
                contentAdapter.addData(entries);
                contentAdapter.notifyDataSetChanged();
                contentAdapter.loadMoreComplete();
                contentAdapter.setEnableLoadMore(true);
            } else {
                contentAdapter.loadMoreEnd();
            }
        }
    }

    private void refreshFollowView() {
        // Shows the count followed by the "people following" label and swaps item 0 of the toolbar
        // menu between the selected and normal icons, so it needs the menu that
        // onCreateOptionsMenu inflates.
        mTvFocus.setText(followNum + "人关注");
        mToolbar.getMenu().getItem(0).setIcon(youFollow ? R.mipmap.entry_collection_selected : R.mipmap.entry_collection_normal);

    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SocialContentEntry contentEntry = (SocialContentEntry) contentAdapter.getData().get(position);
        SocialCircleEntry circleEntry = contentEntry.getGroup();
        OtherEntity authorEntry = contentEntry.getAuthor();
        // Collects the post's image URLs in order. The share case uses the first one, and the
        // three image views open the viewer at index 0, 1 or 2 of this list.
        ArrayList<String> list = new ArrayList();
        List<SocialImgEntity> imgEntries = contentEntry.getImgs();
        if (imgEntries != null && imgEntries.size() != 0) {
            for (SocialImgEntity imgEntry : imgEntries) {
                list.add(imgEntry.getImgUrl());
            }

        }

        switch (view.getId()) {
            case R.id.tv_circle:
                startActivity(IntentUtils.createCircleIntent(CircleActivity.this, circleEntry.getGroupId()));
                break;
            case R.id.iv_img:
                startActivity(IntentUtils.createOtherUserIntent(CircleActivity.this, authorEntry.getUserId()));
                break;
            case R.id.ll_share:

                String shareImageUrl = list.size() == 0 ? "" : list.get(0);
                UserEntity entity = UserManager.getInstance().getUser();
                // The share link carries the content id and the current user's URI-encoded
                // nickname, or an empty nickname when UserManager has no user.
                String shareUrl = String.format("http://share.example/h5/circleShare.html?id=%1$s&nickName=%2$s", contentEntry.getContentId(), entity == null ? "" : Uri.encode(entity.getNickName()));
                CommonUtils.shareWebPage(this, "分享一条" + authorEntry.getNickName() + "的圈子动态", contentEntry.getShowContent(), shareImageUrl, shareUrl, this);
                break;
            case R.id.tv_content:
            case R.id.ll_comment:
                startActivity(IntentUtils.createSocialContentIntent(CircleActivity.this, contentEntry.getContentId()));
                break;
            case R.id.ll_like:
                // The request asks for the opposite of the current like state, and the entry is
                // flipped only on success. For example, a post with likeNum 5 that is not liked
                // sends true, then becomes liked with likeNum 6.
                ApiHelper.likeGroupContent(contentEntry.getContentId(), !contentEntry.isYouLike(), new HttpCallback(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleLikeResult((String) o);
                    }

                    protected void handleLikeResult(String result) {
                        contentEntry.setYouLike(!contentEntry.isYouLike());
                        // The count is adjusted after the flip, so it adds 1 when the post is now
                        // liked and subtracts 1 when it is not.
                        contentEntry.setLikeNum(contentEntry.getLikeNum() + (contentEntry.isYouLike() ? 1 : -1));
                        contentAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.iv_one:
                IntentUtils.startImageWithTransition(this, 0, mJumpString, view, list, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_two:
                IntentUtils.startImageWithTransition(this, 1, mJumpString, view, list, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_three:
                IntentUtils.startImageWithTransition(this, 2, mJumpString, view, list, ImageActivity.TYPE_URL);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.social_circle_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理动作按钮的点击事件
        if (item.getItemId() == R.id.edit) {
            // The edit item anchors the popup to its own toolbar view and consumes the click.
            onEdit(findViewById(R.id.edit));
            return true;
        } else if (item.getItemId() == R.id.course) {
            // Following works like liking: the request asks for the opposite of youFollow, and
            // only a successful reply flips it. For example, a followed circle with followNum 10
            // sends false, then shows 9 with the normal icon.
            ApiHelper.followGroup(circleId, !youFollow, new HttpCallback(this, false) {
                @Override
                protected void onSuccess(Object o) {
                    handleFollowResult((String) o);
                }

                protected void handleFollowResult(String result) {
                    youFollow = !youFollow;
                    followNum += youFollow ? 1 : -1 ;
                    refreshFollowView();
                    EventBus.getDefault().post(new RefreshEvent());
                }
            });
        }
        // Items other than edit, including the follow item once its request has started, fall
        // through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created on first use by onEdit and kept afterwards, so later taps reuse the same window.
     */
    PopupWindow popupWindow;

    /**
     * The share callbacks ignore every outcome, so no share result changes this screen.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }



    public void onEdit(View view) {
        // Builds the popup once. Each of the three rows gets its own listener built with this
        // activity. The transparent background together with outside touches lets a tap outside
        // close the popup. The size is 121 by 165 dp, converted to pixels.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            View popupView = LayoutInflater.from(this).inflate(R.layout.circle_edit_window, null);
            popupView.findViewById(R.id.rl_article).setOnClickListener(new CircleArticleClickListener(this));
            popupView.findViewById(R.id.rl_dynamic).setOnClickListener(new CircleDynamicClickListener(this));
            popupView.findViewById(R.id.rl_course).setOnClickListener(new CircleCourseClickListener(this));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(AutoSizeUtils.dp2px(this, 121));
            popupWindow.setHeight(AutoSizeUtils.dp2px(this, 165));
            popupWindow.setOutsideTouchable(true);

        }

        // A second tap on the edit item while the popup is showing closes it instead of reopening
        // it.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        else
            popupWindow.showAsDropDown(view);


    }

    @Override
    protected void reload() {
        super.reload();
        initData();
    }

    /**
     * Only sets pendingRefresh; the list is not reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        pendingRefresh = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_TOOLBAR_HEIGHT;
    }
}
