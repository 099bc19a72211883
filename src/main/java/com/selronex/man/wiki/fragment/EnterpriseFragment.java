/*
 * Shows companies (category TYPE_COMPANY) as CompanyEntity rows in an EnterpriseAdapter, built on
 * WikiBaseFragment's paged or follow-list loading. The base creates the adapter, loads the first
 * page, then calls bindAdapter to attach handlers. A row tap opens the company screen by company
 * id. A tap on tv_focus sends a follow change through followWikiCompany, and on success either
 * removes the row (follow-list mode) or flips its follow flag. The mode comes from the "KEY1"
 * argument set in newInstance. A refresh event marks the list for refresh only once initialized is
 * set.
 */
package com.selronex.man.wiki.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.fragment.adapter.EnterpriseAdapter;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseFragment extends WikiBaseFragment<EnterpriseAdapter,CompanyEntity> {


    @Override
    protected void bindAdapter(EnterpriseAdapter adapter) {
        // Runs after setupList, so mode already holds the value read through getMode.
        bindListeners(adapter);
    }

    @Override
    protected EnterpriseAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getCategory() {
        return TYPE_COMPANY;
    }

    public static Fragment newInstance(int mode) {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle bundle = new Bundle();
        // Read back by getMode, which defaults to WikiListActivity.TYPE_WIKI when the key is
        // missing.
        bundle.putInt("KEY1", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMode() {
        return getArguments().getInt("KEY1", WikiListActivity.TYPE_WIKI);
    }

    protected EnterpriseAdapter buildAdapter() {
        // Empty at first; setData supplies rows once the first response arrives.
        return new EnterpriseAdapter(new ArrayList<>(), false);
    }

    @Override
    protected void onDataLoaded(String data) {
        // The JSON array string is parsed into CompanyEntity items. setData then replaces the list
        // on page 1 or appends on later pages.
        setData(JSON.parseArray(data, CompanyEntity.class));
    }

    protected void bindListeners(EnterpriseAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyEntity entity = (CompanyEntity) adapter.getData().get(position);
                // The company id from the tapped row is the only data handed to the intent
                // builder.
                startActivity(IntentUtils.createCompanyIntent(getActivity(), entity.getCompanyId()));
            }
        });
        // Captured once at binding time; the success callback below branches on this copy.
        boolean followMode = mode == WikiListActivity.TYPE_FOCUS;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter listAdapter, View view, final int position) {
                final CompanyEntity item = (CompanyEntity) listAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.tv_focus) {
                    // Uses followWikiCompany with the company id. In mode 2 it always sends false;
                    // otherwise it sends the opposite of the current flag.
                    ApiHelper.followWikiCompany(item.getCompanyId(), !followMode && !item.isYouFollow(), new HttpCallback(getActivity(), false) {
                        @Override
                        protected void onSuccess(Object data) {
                            // The response is cast to String before being passed on, so a
                            // non-string payload would throw here.
                            updateFollowState((String) data);
                        }

                        protected void updateFollowState(String data) {
                            if (followMode) {
                                // The row leaves the list only after the server reports success.
                                // It is looked up again then, since an earlier removal may have
                                // moved it from the tapped position.
                                int index = listAdapter.getData().indexOf(item);
                                // indexOf returns -1 when the row is already gone, for example
                                // after a reload, so nothing is removed then.
                                if (index >= 0) {
                                    listAdapter.getData().remove(index);
                                    listAdapter.notifyItemRemoved(index);
                                }
                            } else {
                                // The local flag changes only after success; a failed request
                                // keeps the button as it was. notifyDataSetChanged redraws the
                                // whole list.
                                item.setYouFollow(!item.isYouFollow());
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    view.getId();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // A refresh event that arrives before initialized is set is dropped rather than queued.
        if (initialized) {
            needsRefresh = true;
        }
    }
}
