/*
 * Shows one wiki entry. It reads an entry id from the launching intent, fetches the entry together
 * with related entries, and fills a header, a WebView body and a recommendation list. It also lets
 * the user toggle collection from the toolbar. initData creates the list adapter, starts the
 * request and installs listeners. The request's success callback calls showEntry, which sets
 * author and collected; the name click and the collect button read those fields. Back presses step
 * through the WebView's history before leaving the screen.
 */
package com.selronex.man.wiki.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EntryContentActivity extends PaddingToolbarActivity {
    @BindView(R.id.rc_recommend)
    RecyclerView mRcRecommend;
    @BindView(R.id.iv_free_entry)
    ImageView mIvFreeEntry;
    @BindView(R.id.tv_free_title)
    TextView mTvFreeTitle;
    @BindView(R.id.tv_free_time)
    TextView mTvFreeTime;
    @BindView(R.id.tv_free_name)
    TextView mTvFreeName;
    @BindView(R.id.tv_h1)
    TextView mTvH1;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.web_content)
    WebView mWebContent;

    private EntryContentRecommendAdapter recommendAdapter;

    private int likeNum;
    private String entryId;
    private OtherEntity author;
    private boolean collected;

    /**
     * The id is stored under the "KEY1" extra, the same key loadEntry reads, so both must change
     * together.
     */
    public static Intent createIntent(Context context, String entryId) {
        Intent intent = new Intent(context, EntryContentActivity.class);
        intent.putExtra("KEY1", entryId);
        return intent;
    }

    /**
     * The adapter is created before the request is issued, so showEntry finds recommendAdapter
     * already set.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRecommendList();
        loadEntry();
        initListeners();
    }

    private void initRecommendList() {
        setImmersiveMode(true);
        mRcRecommend.setLayoutManager(new LinearLayoutManager(this));
        mRcRecommend.addItemDecoration(new EmptyLastItemDecoration());
        recommendAdapter = new EntryContentRecommendAdapter(new ArrayList<>());
        mRcRecommend.setAdapter(recommendAdapter);
    }

    /**
     * Clears any WebView history, then requests the entry by the intent's id and passes the raw
     * string map to showEntry on success.
     */
    private void loadEntry() {
        mWebContent.setVisibility(View.GONE);
        while (mWebContent.canGoBack()) {
            mWebContent.goBack();
        }
        mWebContent.setVisibility(View.VISIBLE);

        entryId = getIntent().getStringExtra("KEY1");

        ApiHelper.getWikiContentHome(entryId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                showEntry(data);
            }
        });
    }

    private void initListeners() {
        mWebContent.setWebViewClient(new WebViewClient() {
            // Loads the tapped link in this same WebView and returns true to mark it handled;
            // interceptBackPressed later steps back through the pages opened this way.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // 收藏按钮点击
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item triggers this. The request asks for the opposite of the current
                // state, and collected is flipped only in onSuccess, so the flag and icon change
                // only after the server accepts. Example: collected false sends true, and after
                // success the flag becomes true and the selected icon is shown.
                ApiHelper.collectWikiContent(entryId, !collected, new HttpCallback<String>(EntryContentActivity.this, false) {
                    @Override
                    protected void onSuccess(final String data) {
                        collected = !collected;
                        refreshCollectIcon();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });

                return true;
            }
        });
    }

    /**
     * Assumes the collect action is item 0 of the menu inflated in onCreateOptionsMenu.
     */
    private void refreshCollectIcon() {
        mToolbar.getMenu().getItem(0).setIcon(collected ? R.mipmap.entry_collection_selected : R.mipmap.entry_collection_normal);
    }

    /**
     * The map carries two JSON strings: "content" for the entry and "others" for related entries.
     * The header is filled only when "content" parses to an entry, while the recommendation list
     * is updated either way.
     */
    private void showEntry(Map<String, String> data) {
        WiKiContentEntity entry = JSON.parseObject(data.get("content"), WiKiContentEntity.class);
        if (entry != null) {
            WikiHotEntity word = entry.getWord();
            author = entry.getAuthor();
            // Seeds the flag from the server, so the first toggle sends the opposite of this
            // value.
            collected = entry.isYouCollect();
            // the toolbar menu may not be inflated yet, so update the icon after a short delay
            Observable.timer(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            refreshCollectIcon();
                        }
                    });

            ImageLoaderUtils.loadImage(word.getWordLogo(), mIvFreeEntry);
            mTvFreeTitle.setText(word.getWordTitle());
            mTvFreeTime.setText(CommonUtils.formatDate(entry.getCreateTime(), "yyyy-MM-dd") + "  \u8d21\u732e\u8005");
            if (author != null) {
                mTvFreeName.setText(author.getNickName());
            }

            mTvH1.setText(entry.getContentTitle());
            likeNum = entry.getLikeNum();
            // Example: 12 likes and 3 shares give "12", a label, " | ", "3" and a second label.
            mTvLike.setText(likeNum + "\u70b9\u8d5e | " + entry.getShareNum() + "\u5206\u4eab");

            // The body is loaded as wrapped UTF-8 HTML text rather than from a URL.
            mWebContent.loadData(CommonUtils.wrapHtml(entry.getContent()), "text/html; charset=UTF-8", "UTF-8");
        }

        List<WiKiContentEntity> others = JSON.parseArray(data.get("others"), WiKiContentEntity.class);
        recommendAdapter.setNewData(others);
        // This runs on every showEntry call, and the adapter holds a single listener, so the
        // latest one replaces the earlier one.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WiKiContentEntity entity = (WiKiContentEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createEntryContentIntent(EntryContentActivity.this, entity.getContentId()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_content;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_GRAY;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.entry_content_conllection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getPaddingMode() {
        return MODE_NONE;
    }

    /**
     * author stays null until showEntry has stored one, and taps on the name before that do
     * nothing.
     */
    @OnClick(R.id.tv_free_name)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_free_name && author != null) {
            startActivity(IntentUtils.createOtherUserIntent(this, author.getUserId()));
        }
    }

    /**
     * Returns true after consuming one step of WebView history. It returns false only when the
     * body has no earlier page.
     */
    @Override
    protected boolean interceptBackPressed() {
        if (mWebContent.canGoBack()) {
            mWebContent.goBack();
            return true;
        }
        return false;
    }

    /**
     * Runs before super.onDestroy() while mWebContent is still set; the binding's unbind() nulls
     * that field.
     */
    @Override
    protected void onDestroy() {
        mWebContent.destroy();
        super.onDestroy();
    }
}
