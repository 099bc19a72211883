package com.selronex.man.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.SocialContentAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的分享和我的文章界面
 */
public class UserDynamicActivity extends PaddingToolbarActivity implements UMShareListener {
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_ARTICLE = 2;

    @BindString(R.string.jump_key)
    String mJumpString;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    private int page = 1;
    private SocialContentAdapter adapter;
    private int type;

    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, UserDynamicActivity.class);
        intent.putExtra("KEY1", type);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // initViews10 reads type from the intent, so it must run before refresh(); the request is
        // keyed on type.
        initViews10();
        refresh();
        setListeners();
    }

    private void initViews10() {
        mTvTitle.setTextColor(getColor(R.color.white));
        setImmersiveMode(true);
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());

        adapter = new SocialContentAdapter(true, new ArrayList<SocialContentEntry>());
        mRcList.setAdapter(adapter);

        CommonUtils.setEmptyLayout(adapter, mRcList);

        Intent intent = getIntent();
        // A missing extra means TYPE_DYNAMIC. Any other value gets the article title and is still
        // passed unchanged to getContentList.
        type = intent.getIntExtra("KEY1", TYPE_DYNAMIC);
        mTvTitle.setText(type == TYPE_DYNAMIC ? R.string.my_dynamic : R.string.my_article);
    }

    private void refresh() {
        // Page 1 makes showData replace the list instead of appending to it.
        page = 1;
        loadData(true);
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so showData sees a value above 1 and appends.
                page++;
                loadData(false);
            }
        }, mRcList);
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page but passes false for show, unlike the first load. The
                // swipe spinner is stopped in onFinish.
                page = 1;
                loadData(false);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                onChildClick(baseAdapter, view, position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                SocialContentEntry entry = (SocialContentEntry) baseAdapter.getData().get(position);
                startActivity(IntentUtils.createSocialContentIntent(UserDynamicActivity.this, entry.getContentId()));
            }
        });
    }

    private void onChildClick(BaseQuickAdapter baseAdapter, View view, final int position) {
        final SocialContentEntry content = ((SocialContentEntry) baseAdapter.getData().get(position));
        final SocialCircleEntry group = content.getGroup();
        final OtherEntity author = content.getAuthor();
        // Image URLs in display order, empty when the post has none. iv_one, iv_two and iv_three
        // open positions 0, 1 and 2 of this list.
        ArrayList<String> datas = new ArrayList<>();
        List<SocialImgEntity> imgs = content.getImgs();
        if (imgs != null && imgs.size() != 0) {
            for (SocialImgEntity entity : imgs) {
                datas.add(entity.getImgUrl());
            }
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                ApiHelper.deleteGroupContent(content.getContentId(), new HttpCallback(this, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        // position was captured at click time and is used after the request
                        // returns.
                        adapter.remove(position);
                        adapter.notifyItemRemoved(position);
                        // RefreshEvent lets subscribers such as UserActivity mark themselves for a
                        // reload.
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.tv_circle:
                startActivity(IntentUtils.createCircleIntent(this, group.getGroupId()));
                break;
            case R.id.ll_like:
                ApiHelper.likeGroupContent(content.getContentId(), !content.isYouLike(), new HttpCallback(this, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        // The flip must come before the count update, which reads the new state.
                        // Liking a post with likeNum 5 gives 6; unliking it gives 4.
                        content.setYouLike(!content.isYouLike());
                        content.setLikeNum(content.getLikeNum() + (!content.isYouLike() ? -1 : 1));
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.tv_content:
            case R.id.ll_comment:
                startActivity(IntentUtils.createSocialContentIntent(this, content.getContentId()));
                break;
            case R.id.ll_share:
                // The first image, if there is one, becomes the share thumbnail.
                String imgUrl = datas.size() == 0 ? "" : datas.get(0);
                UserEntity entity = UserManager.getInstance().getUser();
                // The link carries the current user's nickname, while the title uses the author's.
                String path = String.format("http://app.example/h5/circleShare.html?id=%1$s&nickName=%2$s",
                        content.getContentId(), Uri.encode(entity.getNickName()));
                CommonUtils.shareWebPage(this, "分享一条" + author.getNickName() + "的圈子动态", content.getShowContent(), imgUrl, path, this);
                break;
            case R.id.iv_img:
                startActivity(IntentUtils.createOtherUserIntent(this, author.getUserId()));
                break;
            case R.id.iv_one:
                IntentUtils.startImageWithTransition(this, 0, mJumpString, view, datas, 16);
                break;
            case R.id.iv_two:
                IntentUtils.startImageWithTransition(this, 1, mJumpString, view, datas, 16);
                break;
            case R.id.iv_three:
                IntentUtils.startImageWithTransition(this, 2, mJumpString, view, datas, 16);
                break;
        }
    }

    private void loadData(boolean show) {
        ApiHelper.getContentList(type, page, new HttpCallback<List<SocialContentEntry>>(this, show) {
            @Override
            protected void onSuccess(List<SocialContentEntry> data) {
                showData(data);
            }

            @Override
            protected void onFinish() {
                // Stops the swipe spinner before the base class's finish handling.
                mSwRefresh.setRefreshing(false);
                super.onFinish();
            }
        });
    }

    private void showData(List<SocialContentEntry> datas) {
        UserEntity userInfo = UserManager.getInstance().getUser();
        // Every post is stamped with the current user as author, because this screen shows the
        // user's own posts. Share titles and avatar clicks read this author.
        if (datas != null) {
            for (SocialContentEntry data : datas) {
                OtherEntity entity = new OtherEntity();
                entity.setNickName(userInfo.getNickName());
                entity.setUserDes(userInfo.getUserDes());
                entity.setUserHeadImg(userInfo.getUserHeadImg());
                entity.setUserId(String.valueOf(userInfo.getUserId()));
                data.setAuthor(entity);
            }
        }
        // The first page replaces the whole list, even when the result is empty or null. Later
        // pages append, and an empty later page ends load-more.
        if (page == 1) {
            adapter.setNewData(datas);
        } else {
            if (datas == null || datas.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected int getPaddingMode() {
        return 2;
    }

    @Override
    protected int getToolbarStyle() {
        return 1;
    }

    /**
     * 友盟回调
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Share outcomes are not acted on; all four callbacks are empty.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface DynamicActivityMarker {
    }
}
