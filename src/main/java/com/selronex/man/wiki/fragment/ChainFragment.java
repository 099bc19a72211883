/*
 * Shows blockchain entries (category TYPE_BLOCKCHAIN) as WikiHotEntity rows in an EntryAdapter,
 * using the paging and loading in WikiBaseFragment. The base first builds the adapter through
 * createAdapter, then calls bindAdapter. That attaches the tap handlers: a row tap opens the entry
 * screen by word id. A tap on tv_focus sends a follow change, and on success either drops the row
 * in follow-list mode or flips the row's flag. The mode is read from the "KEY1" argument written
 * by newInstance. Pay and refresh events only set needsRefresh.
 */
package com.selronex.man.wiki.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.PayEvent;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.fragment.adapter.EntryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>区块链</p>
 */

public class ChainFragment extends WikiBaseFragment<EntryAdapter, WikiHotEntity> {



    @Override
    protected void bindAdapter(EntryAdapter adapter) {
        // The base calls this after setupList, so mode has already been read from the arguments
        // when bindListeners captures followMode.
        bindListeners(adapter);
    }

    @Override
    protected EntryAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getCategory() {
        return TYPE_BLOCKCHAIN;
    }

    public static Fragment newInstance(int mode) {
        ChainFragment fragment = new ChainFragment();
        Bundle bundle = new Bundle();
        // getMode reads this key back, and falls back to WikiListActivity.TYPE_WIKI when it is
        // absent.
        bundle.putInt("KEY1", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMode() {
        return getArguments().getInt("KEY1", WikiListActivity.TYPE_WIKI);
    }

    protected EntryAdapter buildAdapter() {
        // Starts empty; setData fills it once the first load answers.
        return new EntryAdapter(new ArrayList<>(), false);
    }

    @Override
    protected void onDataLoaded(String data) {
        // Each element of the JSON array string becomes a WikiHotEntity. setData then replaces the
        // list on page 1 or appends on later pages.
        setData(JSON.parseArray(data, WikiHotEntity.class));
    }

    protected void bindListeners(EntryAdapter adapter) {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so earlier removals are already
                // reflected.
                WikiHotEntity entity = (WikiHotEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createEntryIntent(getActivity(), entity.getWordId()));
            }
        });
        // Fixed when the listeners are bound; both branches of updateFollowState test this copy.
        boolean followMode = mode == WikiListActivity.TYPE_FOCUS;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter listAdapter, View view, final int position) {
                final WikiHotEntity item = (WikiHotEntity) listAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.tv_focus) {
                    // The flag sent is false in follow-list mode. Otherwise it is the inverse of
                    // isYouFollow, so a followed row (true) sends false.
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
                                if (index >= 0) {
                                    listAdapter.getData().remove(index);
                                    listAdapter.notifyItemRemoved(index);
                                }
                            } else {
                                // The flag flips only after the server reports success, so a
                                // failed request leaves the row unchanged. notifyDataSetChanged
                                // redraws every row, not just this one.
                                item.setYouFollow(!item.isYouFollow());
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // A failed payment leaves the flag as it is.
        if (event.isSuccess()) {
            needsRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Sets the flag whether or not initialized is set, unlike the refresh handlers in the
        // other category fragments.
        needsRefresh = true;
    }
}
