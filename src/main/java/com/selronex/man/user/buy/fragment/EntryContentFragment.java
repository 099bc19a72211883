/*
 * Paged, pull-to-refresh list of content items loaded through ApiHelper.getOrderedContentList.
 * Setup, the first load and the listeners all happen once, when the fragment first becomes
 * visible. The shared state is pageIndex: load-more raises it, refresh resets it to 1, and a
 * failed later page lowers it. Each reply is applied only while the page it asked for is still
 * current. showData replaces the list for page 1 and appends for later pages.
 */
package com.selronex.man.user.buy.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.entry.EntryItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章
 */

public class EntryContentFragment extends BaseFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;

    /**
     * Created in setupList. The listeners and request callbacks use it, so setupList has to run
     * before them.
     */
    private EntryContentAdapter adapter;
    /**
     * The 1-based page of the latest request. showData also reads it to choose between replacing
     * and appending.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        setupList();
        loadData();
        bindListeners();
    }

    private void setupList() {
        mRcList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EntryItemDecoration(20, 0.5f, getResources().getColor(R.color.line)));
        adapter = new EntryContentAdapter(new ArrayList<>());
        mRcList.setAdapter(adapter);
        CommonUtils.setEmptyLayout(adapter, mRcList);
        adapter.setEnableLoadMore(true);
    }

    private void loadData() {
        // The page is captured at request time, so the callback can compare it with pageIndex when
        // the reply arrives.
        int requestedPage = pageIndex;
        ApiHelper.getOrderedContentList(requestedPage,
                new HttpCallback<List<WiKiContentEntity>>(getActivity(), false) {
                    @Override
                    protected void onSuccess(List<WiKiContentEntity> data) {
                        // A reply for a page that is no longer current (a refresh or a load-more
                        // moved pageIndex meanwhile) is dropped.
                        if (requestedPage == pageIndex) {
                            showData(data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failed later page steps back, so the retry asks for the same page.
                        if (requestedPage > 1 && requestedPage == pageIndex) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Stops the refresh spinner once the request finishes, even when the reply
                        // was dropped as stale.
                        super.onFinish();
                        mSwRefresh.setRefreshing(false);
                    }
                });
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item at the clicked position from the adapter's data and opens its
                // detail screen by content id.
                WiKiContentEntity entity = (WiKiContentEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createEntryContentIntent(getActivity(), entity.getContentId()));
            }
        });
        // Example: after page 1 has loaded, scrolling to the end sets pageIndex to 2 and requests
        // page 2. If that request fails, onFailure sets pageIndex back to 1 and marks the
        // load-more as failed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadData();
            }
        }, mRcList);
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1. Any reply still pending for a later page then
                // no longer matches pageIndex and is dropped.
                pageIndex = 1;
                loadData();
            }
        });
    }

    /**
     * For page 1 the reply replaces the whole list. For a later page, a null or empty reply ends
     * load-more. Otherwise the rows are appended, the load-more footer is reset, and loading stays
     * enabled for the next page.
     */
    private void showData(List<WiKiContentEntity> data) {
        if (pageIndex == 1) {
            adapter.setNewData(data);
        } else {
            if (data == null || data.size() == 0)
                adapter.loadMoreEnd();
            else {
                adapter.addData(data);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
            }
        }
    }
}
