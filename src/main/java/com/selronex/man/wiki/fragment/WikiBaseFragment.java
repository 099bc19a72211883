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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>wiki</p>
 */

public abstract class WikiBaseFragment<T extends BaseEmdQuickAdapter<K, BaseViewHolder>, K> extends BaseFragment {
    /**
     * Category codes sent to getWikiList in mode 1. loadData maps each code to a response key there
     * and to a name string in mode 2. Any other value yields an empty list string.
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
        // Read once here. Subclasses compare mode with 1 and 2 everywhere else.
        mode = getMode();
        category = getCategory();

        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        adapter = createAdapter();
        mRcList.setAdapter(adapter);
        adapter.setEnableLoadMore(mode == 1);
        CommonUtils.setEmptyLayout(adapter, mRcList);
    }

    private void loadData(boolean first) {
        // Mode 1 loads a paged list for the category. Mode 2 fetches the whole list by category
        // name and never advances page.
        if (mode == 1) {
            ApiHelper.getWikiList(category, page, new HttpCallback<Map<String, String>>(getActivity(), first) {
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
                    // Only a failed later page calls o() on the adapter. A failed first page calls
                    // only the base handler.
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
            ApiHelper.getWikiFollowListByPath(category == 1 ? "blockchain" : category == 2 ? "policy" : category == 3 ? "company" : category == 4 ? "boss" : "", new HttpCallback(getActivity(), first) {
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
        // Load-more is wired only in mode 1, matching e(mode == 1) in setupList.
        if (mode == 1) {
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
     * null result calls m(). Otherwise the items are appended, followed by n() and e(true).
     */
    public void setData(List<K> datas) {
        if (page == 1) {
            adapter.setNewData(datas);
        } else {
            if (datas == null || datas.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData((Collection) datas);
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
