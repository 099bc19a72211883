/*
 * Paged, pull-to-refresh list of word entries loaded through ApiHelper.getOrderedWordList and
 * shown by EntryAdapter. On first visibility it sets up the list, requests page 1 and binds its
 * listeners. Load-more raises pageIndex, refresh resets it to 1, and a failed later page lowers
 * it. A reply only counts if the page it requested still equals pageIndex. showData then replaces
 * the list for page 1 or appends later pages.
 */
package com.selronex.man.user.buy.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.fragment.adapter.EntryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条
 */

public class EntryFragment extends BaseFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;

    /**
     * Created in setupList. Click, load-more and request callbacks all use it.
     */
    private EntryAdapter adapter;
    /**
     * The 1-based page of the latest request. showData also reads it to decide between replacing
     * and appending.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }

    @Override
    protected void onFirstVisible() {
        // setupList must run first, because both loadData's callbacks and bindListeners use the
        // adapter it creates.
        super.onFirstVisible();
        setupList();
        loadData();
        bindListeners();
    }

    private void setupList() {
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        // The second constructor argument is true; what it changes is set by EntryAdapter.
        adapter = new EntryAdapter(new ArrayList<>(), true);
        mRcList.setAdapter(adapter);
        CommonUtils.setEmptyLayout(adapter, mRcList);
        adapter.setEnableLoadMore(true);
    }

    private void loadData() {
        // The requested page is captured so the callback can tell whether a refresh or load-more
        // has moved on since.
        int requestedPage = pageIndex;
        ApiHelper.getOrderedWordList(requestedPage, new HttpCallback<List<WikiHotEntity>>(getActivity(), false) {
            @Override
            protected void onSuccess(List<WikiHotEntity> data) {
                // A reply for a page that is no longer current (a refresh or a load-more moved
                // pageIndex meanwhile) is dropped.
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
                // Stops the refresh spinner when the request ends, even if the reply was not
                // applied.
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * A page-1 reply replaces the list. On later pages, a null or empty reply ends load-more,
     * while a non-empty one is appended and load-more is completed and left enabled.
     */
    private void showData(List<WikiHotEntity> data) {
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

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked row's entity from the adapter's data and opens the entry
                // screen by its word id.
                WikiHotEntity entity = (WikiHotEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createEntryIntent(getActivity(), entity.getWordId()));
            }
        });
        // Example: after page 3 has loaded, reaching the list end sets pageIndex to 4 and loads
        // page 4. If that request fails, pageIndex goes back to 3.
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
                // A refresh resets to page 1, so any reply still pending for a later page no
                // longer matches and is ignored.
                pageIndex = 1;
                loadData();
            }
        });
    }

}
