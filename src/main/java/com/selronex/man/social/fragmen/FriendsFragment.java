package com.selronex.man.social.fragmen;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.SocialContentAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Friends page of the social tab: a paged feed of the posts of the users the user follows
 * (group/friend/list.do, key "contents"), with pull-to-refresh and load-more.
 */
public class FriendsFragment extends BaseFragment {
    @BindString(R.string.jump_key)
    String mJumpString;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    private SocialContentAdapter contentAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        contentAdapter = new SocialContentAdapter(new ArrayList<>());
        mRcList.setAdapter(contentAdapter);
        CommonUtils.setEmptyLayout(contentAdapter, mRcList);

        contentAdapter.setOnItemClickListener((adapter, view, position) ->
                openContent(contentAdapter.getData().get(position)));
        contentAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(view, contentAdapter.getData().get(position)));
        mSwRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadContents(false);
        });
        contentAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadContents(false);
        }, mRcList);
        loadContents(true);
    }

    /**
     * Page 1 replaces the list; a later page appends, and an empty one ends load-more. A failed
     * later page steps page back, so the retry asks for the same page.
     */
    private void loadContents(boolean showLoading) {
        ApiHelper.getListByType(page, new HttpCallback<Map<String, String>>(getActivity(), showLoading) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                List<SocialContentEntry> entries = JSON.parseArray(data.get("contents"), SocialContentEntry.class);
                if (page == 1) {
                    contentAdapter.setNewData(entries == null ? new ArrayList<>() : entries);
                } else if (entries == null || entries.size() == 0) {
                    contentAdapter.loadMoreEnd();
                } else {
                    contentAdapter.addData(entries);
                    contentAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                if (page > 1) {
                    page--;
                    contentAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    private void openContent(SocialContentEntry entry) {
        startActivity(IntentUtils.createSocialContentIntent(getActivity(), entry.getContentId()));
    }

    private void onItemChildClick(View view, SocialContentEntry entry) {
        OtherEntity author = entry.getAuthor();
        ArrayList<String> images = new ArrayList<>();
        if (entry.getImgs() != null) {
            for (SocialImgEntity img : entry.getImgs()) {
                images.add(img.getImgUrl());
            }
        }
        switch (view.getId()) {
            case R.id.tv_content:
            case R.id.ll_comment:
                openContent(entry);
                break;
            case R.id.iv_img:
                if (author != null) {
                    startActivity(IntentUtils.createOtherUserIntent(getActivity(), author.getUserId()));
                }
                break;
            case R.id.ll_like:
                ApiHelper.setMuteState(entry.getContentId(), !entry.isYouLike(), new HttpCallback<String>(getActivity(), false) {
                    @Override
                    protected void onSuccess(String result) {
                        entry.setYouLike(!entry.isYouLike());
                        entry.setLikeNum(entry.getLikeNum() + (entry.isYouLike() ? 1 : -1));
                        contentAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.ll_share:
                UserEntity user = UserManager.getInstance().getUser();
                String url = String.format("http://share.example/h5/circleShare.html?id=%1$s&nickName=%2$s",
                        entry.getContentId(), user == null ? "" : user.getNickName());
                CommonUtils.shareWebPage(getActivity(), "分享一条" + (author == null ? "" : author.getNickName()) + "的圈子动态",
                        entry.getShowContent(), images.size() == 0 ? "" : images.get(0), url, null);
                break;
            case R.id.iv_one:
                IntentUtils.startImageWithTransition(getActivity(), 0, mJumpString, view, images, 16);
                break;
            case R.id.iv_two:
                IntentUtils.startImageWithTransition(getActivity(), 1, mJumpString, view, images, 16);
                break;
            case R.id.iv_three:
                IntentUtils.startImageWithTransition(getActivity(), 2, mJumpString, view, images, 16);
                break;
            default:
                break;
        }
    }

    /**
     * A post, a follow or a like elsewhere marks the feed; it reloads when shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        page = 1;
        loadContents(false);
    }
}
