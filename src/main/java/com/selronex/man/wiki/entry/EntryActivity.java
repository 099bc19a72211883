/*
 * Shows one wiki entry: a header with logo, title, follower and content counts and a subscribe
 * button, above a paged list of the entry's contents. loadData asks for page 1 and showWikiData
 * fills the header and replaces the list; reaching the list's end raises page and loadMore appends
 * the next page through the same showWikiData, which branches on the shared page field. Row
 * buttons toggle collect and like on the server before flipping the local item, and share opens a
 * web page share whose success onResult reports. The subscribe button posts payInfo on EventBus to
 * toPay, and the toolbar menu toggles following.
 */
package com.selronex.man.wiki.entry;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.PayEvent;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.http.callback.SimpleHttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.utils.view.ImageActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntryActivity extends PaddingToolbarActivity implements UMShareListener{

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    // 头像
    @BindView(R.id.iv_img)
    CircleImageView mIvImg;
    // 描述
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    // 标题
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    // 订阅
    @BindView(R.id.bt_pay)
    Button mBtPay;


    private EntryListAdapter listAdapter;
    /**
     * Page last requested: set to 1 by loadData, raised before each loadMore and lowered again
     * when one fails; showWikiData reads it to choose between replacing and appending.
     */
    private int page;
    /**
     * Built from the page-1 header; null until the first header arrives, and posted as it is by
     * the subscribe button.
     */
    private WikiEntry payInfo;
    /**
     * True from onStop until the next onStart.
     */
    private boolean stopped;

    /**
     * Entry id taken from the "KEY1" extra; every request on this screen is keyed by it.
     */
    private String wikiId;
    /**
     * Whether the viewer follows the entry: taken from the header, flipped after each accepted
     * follow request, and drawn by updateLikeIcon.
     */
    private boolean following;


    @BindString(R.string.jump_key)
    String mJumpString;
    @BindColor(R.color.line)
    int mLine;
    /**
     * Content id of the item last shared, kept for onResult, which runs after the share has
     * finished.
     */
    private String shareContentId;


    /**
     * Builds the intent that opens this screen; initView reads the id back from the same "KEY1"
     * extra.
     */
    public static Intent newIntent(Context context, String wikiId) {
        Intent intent = new Intent(context, EntryActivity.class);
        intent.putExtra("KEY1", wikiId);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Must come first: loadData and bindListeners use listAdapter and wikiId, both set here.
        initView();

        loadData(true);

        bindListeners();
    }

    private void initView() {
        setImmersiveMode(true);
        // 初始化列表
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        // Starts empty; the first page-1 response fills it through setNewData.
        listAdapter = new EntryListAdapter(new ArrayList<>());
        mRcList.setAdapter(listAdapter);
        CommonUtils.setEmptyLayout(listAdapter, mRcList);
        // 获取id
        wikiId = getIntent().getStringExtra("KEY1");
    }


    /**
     * Resets to page 1, so showWikiData replaces the header and the whole list. The
     * pull-to-refresh path passes showLoading as false.
     */
    private void loadData(boolean showLoading) {
        page = 1;
        ApiHelper.getWikiWordHome(wikiId, new HttpCallback<Map<String, String>>(this, showLoading) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                showWikiData(data);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        // Sends the page already raised by the load-more listener; as page is above 1,
        // showWikiData appends the result.
        ApiHelper.getWikiContent2List(page, wikiId, new HttpCallback<Map<String, String>>(this, false) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                showWikiData(data);
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                // The page goes back, so the next load-more asks for the failed one again.
                page--;
                listAdapter.loadMoreFail();
            }
        });
    }


    private void bindListeners() {

        listAdapter.setOnItemClickListener( (adapter, view, position) -> {
            // getData() is the adapter's own list, so the clicked position indexes it directly.
            WiKiContentEntity content = (WiKiContentEntity) adapter.getData().get(position);
                //打开新的界面
                startActivity(IntentUtils.createEntryContentIntent(
                        EntryActivity.this, content.getContentId()
                ));

        });


        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WiKiContentEntity content = (WiKiContentEntity) adapter.getData().get(position);
            if (view.getId() == R.id.iv_collect) {
                // 收藏
                ApiHelper.collectWikiContent(content.getContentId(), !content.isYouCollect(), new HttpCallback<String>(EntryActivity.this, false) {
                    @Override
                    protected void onSuccess(String result) {
                        content.setYouCollect(!content.isYouCollect());
                        adapter.notifyDataSetChanged();
                    }
                });


            } else if (view.getId() == R.id.iv_one) {
                // The three thumbnails open the preview at positions 0, 1 and 2 of the item's
                // image list.
                openImagePreview(0, view, content);
            } else if (view.getId() == R.id.iv_two) {
                openImagePreview(1, view, content);
            } else if (view.getId() == R.id.iv_three) {
                openImagePreview(2, view, content);
            } else if (view.getId() == R.id.ll_like) {
                // 点赞
                ApiHelper.likeWikiContent(content.getContentId(), !content.isYouLike(), new HttpCallback<String>(EntryActivity.this, false) {
                    @Override
                    protected void onSuccess(String result) {
                        // The flag is flipped before the count changes, so the sign follows the
                        // new state: liking at 5 gives 6, unliking at 6 gives 5.
                        content.setYouLike(!content.isYouLike());
                        content.setLikeNum(content.getLikeNum() + (content.isYouLike() ? 1 : -1));
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
            } else if (view.getId() == R.id.ll_share) {
                // Only the first comma-separated image is shared: "a.jpg,b.jpg" gives "a.jpg", and
                // no images give an empty string.
                String[] imgs = null;
                if(!TextUtils.isEmpty(content.getContentImgs())) {
                    imgs = content.getContentImgs().split(",");
                }
                String images = imgs != null && imgs.length > 0 ?  imgs[0] : "";

                // Stored before the share starts, so onResult reports this content once the share
                // succeeds.
                shareContentId = content.getContentId();
                // 分享
                UserEntity user = UserManager.getInstance().getUser();
                // A visitor shares without a nickname.
                String url = String.format("http://app.example/jjf-h5/recommend.html?id=%1$s&nickName=%2$s",shareContentId,user == null ? "" : user.getNickName());

                // This activity is passed as the listener, so the UMShareListener callbacks below
                // receive the outcome.
                CommonUtils.shareWebPage(this, content.getContentTitle(), content.getContentShort(), images, url,this);
            }
        });

        // page is raised before the request, so loadMore asks for the next page.
        listAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadMore();
        }, mRcList);

        // Pull-to-refresh restarts at page 1, replacing header and list alike.
        mSwRefresh.setOnRefreshListener(() -> loadData(false));

        // Subscribing goes through toPay, which opens the pay screen (or the login screen).
        mBtPay.setOnClickListener(v -> EventBus.getDefault().post(payInfo));


        // 点赞
        mToolbar.setOnMenuItemClickListener(item -> {
            // Any menu item toggles following: the opposite state is sent, and following flips, a
            // RefreshEvent is posted and the icon is redrawn only after the server accepts it.
            ApiHelper.setFollowState(wikiId, !following, new HttpCallback<String>(EntryActivity.this, false) {
                @Override
                protected void onSuccess(String result) {
                    following = !following;
                    EventBus.getDefault().post(new RefreshEvent());
                    updateLikeIcon();
                }
            });
            return true;
        });

    }

    private void updateLikeIcon() {
        // Reads item 0 of the toolbar menu, so it needs the menu from onCreateOptionsMenu to be
        // inflated.
        mToolbar.getMenu().getItem(0).setIcon(following ? R.mipmap.like_selected : R.mipmap.like_normal);
    }


    private void showWikiData(Map<String, String> data) {
        // Only a page-1 response fills the header; later pages go straight to the list.
        if (page == 1) {
            WikiHotEntity hot = com.alibaba.fastjson.JSON.parseObject(data.get("wiki"), WikiHotEntity.class);
            if (hot != null) {
                // Rebuilt on every page-1 load, so a refresh picks up a changed title or price.
                payInfo = new WikiEntry(hot.getWordTitle(), "立即订阅", hot.getOrderEmd(), hot.getWordId(), 2);
                // Offered while the entry has a price and is not bought yet.
                boolean priced = !TextUtils.isEmpty(hot.getOrderEmd()) && new BigDecimal(hot.getOrderEmd()).signum() > 0;
                mBtPay.setText(payInfo.getButtonText() + " ¥" + payInfo.getPrice());
                // For example "9.90" has signum 1 and shows the button unless isYouBuy is true,
                // while "0" or an empty price hides it.
                mBtPay.setVisibility(priced && !hot.isYouBuy() ? View.VISIBLE : View.GONE);
                ImageLoaderUtils.loadImage(hot.getWordLogo(), mIvImg);
                mTvSubtitle.setText(hot.getWordTitle());
                mTvDescribe.setText(hot.getFollowNum() + "人关注  " + hot.getDataNum() + "条内容");

                following = hot.isYouFollow();
                // The icon update waits 300 ms and then runs on the main thread; updateLikeIcon
                // needs menu item 0 to exist by then.
                Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::refreshLikeIcon);
            }
        }

        List<WiKiContentEntity> contents = com.alibaba.fastjson.JSON.parseArray(data.get("contents"),
                WiKiContentEntity.class);
        if (page == 1) {
            listAdapter.setNewData(contents);
        } else {
            // On a later page an empty or null result ends load-more; otherwise the rows are
            // appended and load-more is enabled again so the next scroll to the end fires.
            if (contents == null || contents.size() == 0) {
                listAdapter.loadMoreEnd();
            } else {
                listAdapter.addData(contents);
                listAdapter.notifyDataSetChanged();
                listAdapter.loadMoreComplete();
                listAdapter.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Subscriber for the timer in showWikiData; the emitted tick is ignored.
     */
    private void refreshLikeIcon(Object tick) {
        updateLikeIcon();
    }


    private void openImagePreview(int position, View v, WiKiContentEntity content) {
        // The image list is split on commas, e.g. "a,b,c" gives three urls; no images give an
        // empty list, still opened at the requested position.
        ArrayList<String> images = !TextUtils.isEmpty(content.getContentImgs()) ? new ArrayList<>(Arrays.asList(content.getContentImgs().split(","))) : new ArrayList<>();

        //打开预览图
        // The shared element uses the jump_key string, so the preview screen must use the same
        // transition name.
        Intent intent = IntentUtils.createImageIntent(v.getContext(), images, position, ImageActivity.TYPE_URL);
        startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation(this, v, mJumpString).toBundle());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates wiki_like, whose first item is the follow toggle that updateLikeIcon draws.
        getMenuInflater().inflate(R.menu.wiki_like, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Receives the payInfo posted by the subscribe button; with EventBus's default thread mode it
     * runs on the posting thread, here the main thread of the click.
     */
    @Subscribe
    public void toPay(WikiEntry entry) {
        if (!stopped) {
            IntentUtils.startIntent(this, IntentUtils.createPayIntent(this, entry.getType(),
                    entry.getTitle(), entry.getId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (event.isSuccess()) {
            pendingRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        pendingRefresh = true;
    }


    @Override
    protected void reload() {
        super.reload();
        // Reloads from page 1 without the loading dialog.
        loadData(false);
    }



    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopped gates toPay, so no payment screen opens while this activity is stopped.
        stopped = true;
    }


    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Only a successful share is reported, with the id stored when that share started; cancel,
     * error and start do nothing.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // 提交分享事件
        ApiHelper.reportContentShareSuccess(shareContentId,new SimpleHttpCallback<>(this,false));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }
}
