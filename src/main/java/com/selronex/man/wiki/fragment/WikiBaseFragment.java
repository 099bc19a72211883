package com.selronex.man.wiki.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.WikiListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * <p>wiki</p>
 */

public abstract class WikiBaseFragment<T extends BaseEmdQuickAdapter<K, BaseViewHolder>, K> extends BaseFragment {
    /**
     * Category codes sent to getWikiList in the TYPE_WIKI mode. loadData maps each code to a response
     * key there and to a name string in the TYPE_FOCUS mode. Any other value yields an empty list
     * string.
     */
    public static final int TYPE_BLOCKCHAIN = 1;
    public static final int TYPE_POLICY = 2;
    public static final int TYPE_COMPANY = 3;
    public static final int TYPE_BOSS = 4;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    private int category;
    protected int mode;
    protected T adapter;
    /**
     * Starts at 1. While page is 1, setData replaces the adapter contents. Higher pages append to
     * them.
     */
    private int page = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentType {
    }


    /**
     * Order matters. setupList assigns mode, category and adapter before loadData and setListeners
     * read them. bindAdapter runs last, so subclass listeners already see a non-null adapter and
     * the mode from arguments.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        setupList();
        loadData(true);
        setListeners();
        bindAdapter(adapter);
    }


    private void setupList() {
        // Read once here. Subclasses compare mode with WikiListActivity.TYPE_FOCUS everywhere else.
        mode = getMode();
        category = getCategory();

        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        adapter = createAdapter();
        mRcList.setAdapter(adapter);
        adapter.setEnableLoadMore(mode == WikiListActivity.TYPE_WIKI);
        CommonUtils.setEmptyLayout(adapter, mRcList);
    }

    private void loadData(boolean showLoading) {
        // The TYPE_WIKI mode loads a paged list for the category. The TYPE_FOCUS mode fetches the
        // whole list by category name and never advances page.
        if (mode == WikiListActivity.TYPE_WIKI) {
            ApiHelper.getWikiList(category, page, new HttpCallback<Map<String, String>>(getActivity(), showLoading) {
                @Override
                protected void onSuccess(Map<String, String> data) {
                    // Stays empty if category matches none of the four cases. It is passed to
                    // onDataLoaded as is.
                    String list = "";
                    switch (category) {
                        case TYPE_BLOCKCHAIN:
                            list = data.get("blockchains");
                            break;
                        case TYPE_POLICY:
                            list = data.get("policys");
                            break;
                        case TYPE_COMPANY:
                            list = data.get("companys");
                            break;
                        case TYPE_BOSS:
                            list = data.get("bosses");
                            break;
                    }
                    onDataLoaded(list);

                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    mSwRefresh.setRefreshing(false);
                }

                @Override
                protected void onFailure(String msg) {
                    super.onFailure(msg);
                    // Only a failed later page calls loadMoreFail() on the adapter. A failed first
                    // page calls only the base handler.
                    if (page != 1) {
                        // The page goes back, so the next load-more asks for the failed one again.
                        page = page - 1;
                        adapter.loadMoreFail();
                    }

                }
            });
        } else {
            // Category 1 to 4 map to "blockchain", "policy", "company" and "boss". Any other value
            // sends an empty string.
            ApiHelper.getWikiFollowListByPath(category == TYPE_BLOCKCHAIN ? "blockchain" : category == TYPE_POLICY ? "policy" : category == TYPE_COMPANY ? "company" : category == TYPE_BOSS ? "boss" : "", new HttpCallback(getActivity(), showLoading) {
                @Override
                protected void onSuccess(Object data) {
                    handleData((String) data);
                }

                protected void handleData(String data) {
                    onDataLoaded(data);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    mSwRefresh.setRefreshing(false);
                }
            });

        }

    }


    protected void setListeners() {
        // Load-more is wired only in the TYPE_WIKI mode, matching setEnableLoadMore in setupList.
        if (mode == WikiListActivity.TYPE_WIKI) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is advanced before the request, so setData sees page > 1 and
                    // appends.
                    page = page + 1;
                    loadData(false);
                }
            }, mRcList);
        }
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setData replace the list instead of appending to it.
                page = 1;
                loadData(false);
            }
        });
    }

    protected abstract void bindAdapter(T adapter);

    protected abstract void onDataLoaded(String data);

    /**
     * On page 1 the list is replaced even when datas is null or empty. On later pages an empty or
     * null result calls loadMoreEnd(). Otherwise the items are appended, followed by
     * loadMoreComplete() and setEnableLoadMore(true).
     */
    public void setData(List<K> datas) {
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
    protected void reload() {
        super.reload();
        // Same reset as pull-to-refresh, so the reload replaces the current rows.
        page = 1;
        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }


    protected abstract T createAdapter();

    protected abstract int getMode();

    protected abstract int getCategory();


}
