package com.selronex.man.social.fragmen;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page of the social tab: rows made from the posts the server lists (key "contents"), paged with
 * pull-to-refresh and load-more. A post, a follow or a like elsewhere marks the page; it reloads
 * when shown again.
 */
public abstract class SocialPageFragment<T, A extends BaseQuickAdapter<T, ?>> extends BaseFragment {
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    A adapter;
    private int page = 1;

    /**
     * The list's adapter, with its click listeners.
     */
    abstract A createAdapter();

    /**
     * Asks the server for one page of posts.
     */
    abstract void request(int page, HttpCallback<Map<String, String>> callback);

    /**
     * The rows a page's posts make (contents may be null), given the rows already shown.
     */
    abstract List<T> rows(List<SocialContentEntry> contents, List<T> shown);

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        adapter = createAdapter();
        mRcList.setAdapter(adapter);
        CommonUtils.setEmptyLayout(adapter, mRcList);
        mSwRefresh.setOnRefreshListener(() -> {
            page = 1;
            load(false);
        });
        adapter.setOnLoadMoreListener(() -> {
            page++;
            load(false);
        }, mRcList);
        load(true);
    }

    /**
     * Page 1 replaces the list; a later page appends, and an empty one ends load-more. A failed
     * later page steps page back, so the retry asks for the same page.
     */
    private void load(boolean showLoading) {
        request(page, new HttpCallback<Map<String, String>>(getActivity(), showLoading) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                List<SocialContentEntry> contents = JSON.parseArray(data.get("contents"), SocialContentEntry.class);
                if (page == 1) {
                    adapter.setNewData(rows(contents, new ArrayList<>()));
                } else if (contents == null || contents.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(rows(contents, adapter.getData()));
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        page = 1;
        load(false);
    }
}
