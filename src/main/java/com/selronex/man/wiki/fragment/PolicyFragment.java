/*
 * Shows policy entries (category TYPE_POLICY) as WikiHotEntity rows in an EntryAdapter, using
 * WikiBaseFragment for loading and paging. After the base builds the adapter and starts the first
 * load, bindAdapter attaches the follow handler and the row-tap handler. A tap on tv_focus calls
 * setFollowState, and on success the row is removed in follow-list mode or its flag flips
 * otherwise. A row tap opens the policy screen by word id. The mode comes from the "KEY1" argument
 * set in newInstance. Refresh events are logged and set needsRefresh only once initialized is set.
 */
package com.selronex.man.wiki.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.fragment.adapter.EntryAdapter;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 政策
 */

public class PolicyFragment extends WikiBaseFragment<EntryAdapter, WikiHotEntity> {


    @Override
    protected void bindAdapter(EntryAdapter adapter) {
        // Called after setupList has stored mode, which bindListeners captures as followMode.
        bindListeners(adapter);
    }

    @Override
    protected EntryAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getCategory() {
        return TYPE_POLICY;
    }

    public static Fragment newInstance(int mode) {
        PolicyFragment fragment = new PolicyFragment();
        Bundle bundle = new Bundle();
        // getMode reads this key, defaulting to WikiListActivity.TYPE_WIKI.
        bundle.putInt("KEY1", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMode() {
        return getArguments().getInt("KEY1", WikiListActivity.TYPE_WIKI);
    }

    protected EntryAdapter buildAdapter() {
        // Empty until setData receives the first parsed response.
        return new EntryAdapter(new ArrayList<>(), false);
    }

    @Override
    protected void onDataLoaded(String data) {
        // Each element of the JSON array string becomes a WikiHotEntity. setData then replaces the
        // list on page 1 or appends on later pages.
        setData(JSON.parseArray(data, WikiHotEntity.class));
    }


    protected void bindListeners(EntryAdapter adapter) {
        // Captured once here; the success callback below tests this copy.
        boolean followMode = mode == WikiListActivity.TYPE_FOCUS;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter listAdapter, View view, final int position) {
                final WikiHotEntity item = (WikiHotEntity) listAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.tv_focus) {
                    // Sends false in follow-list mode; otherwise sends the inverse of isYouFollow,
                    // so an unfollowed row (false) sends true.
                    ApiHelper.setFollowState(item.getWordId(), !followMode && !item.isYouFollow(), new HttpCallback(getActivity(), false) {
                        @Override
                        protected void onSuccess(Object data) {
                            updateFollowState((String) data);
                        }

                        protected void updateFollowState(String data) {
                            if (followMode) {
                                // The row leaves the list only after the server reports success.
                                // It is looked up again then, since an earlier removal may have
                                // moved it from the tapped position.
                                int index = listAdapter.getData().indexOf(item);
                                // The row may already be gone, for example after a reload, in
                                // which case indexOf gives -1 and nothing changes.
                                if (index >= 0) {
                                    listAdapter.getData().remove(index);
                                    listAdapter.notifyItemRemoved(index);
                                }
                            } else {
                                // The local flag changes only on success; a failure keeps the row
                                // as it was.
                                item.setYouFollow(!item.isYouFollow());
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WikiHotEntity entity = (WikiHotEntity) adapter.getData().get(position);
                // Unlike the blockchain list, which opens entries with createEntryIntent, this
                // uses createPolicyIntent with the same word id.
                startActivity(IntentUtils.createPolicyIntent(getActivity(), entity.getWordId()));
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Logs the initialized state, so the log shows whether the event was applied or dropped.
        Logger.i("onMessageEvent: " + initialized);
        if (initialized) {
            needsRefresh = true;
        }
    }

}
