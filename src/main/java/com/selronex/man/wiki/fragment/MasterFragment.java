/*
 * Shows notable people (category TYPE_BOSS) as MasterEntity rows in a MasterAdapter, using
 * WikiBaseFragment for paging, pull-to-refresh and follow-list loading. The base creates the
 * adapter through createAdapter and loads data, then calls bindAdapter to attach handlers. A row
 * tap opens the person's screen by boss id. A tap on tv_focus calls followWikiBoss, and on success
 * removes the row in follow-list mode or toggles its follow flag otherwise. The mode comes from
 * the "KEY1" argument written in newInstance. A refresh event sets needsRefresh only after
 * initialized is set.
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
import com.selronex.man.wiki.fragment.adapter.MasterAdapter;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterFragment extends WikiBaseFragment<MasterAdapter,MasterEntity> {



    @Override
    protected void bindAdapter(MasterAdapter adapter) {
        // The base calls this after setupList, so the mode field is already set when bindListeners
        // reads it.
        bindListeners(adapter);
    }

    @Override
    protected MasterAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getCategory() {
        return TYPE_BOSS;
    }

    public static Fragment newInstance(int mode) {
        MasterFragment fragment = new MasterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY1", mode);
        // getMode reads this back, using WikiListActivity.TYPE_WIKI when the key is missing.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMode() {
        return getArguments().getInt("KEY1", WikiListActivity.TYPE_WIKI);
    }

    protected MasterAdapter buildAdapter() {
        // Starts empty; rows arrive through setData after the first load.
        return new MasterAdapter(new ArrayList<>(), false);
    }

    @Override
    protected void onDataLoaded(String data) {
        // Parses the JSON array string into MasterEntity items. setData then replaces the list on
        // page 1 or appends on later pages.
        setData(JSON.parseArray(data, MasterEntity.class));
    }

    protected void bindListeners(MasterAdapter adapter) {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MasterEntity entity = (MasterEntity) adapter.getData().get(position);
                // The boss id of the tapped row is all the detail screen receives.
                startActivity(IntentUtils.createMasterIntent(getActivity(), entity.getBossId()));
            }
        });
        // Fixed when the listeners are bound; both tap handlers read this captured value.
        boolean followMode = mode == WikiListActivity.TYPE_FOCUS;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter listAdapter, View view, final int position) {
                final MasterEntity item = (MasterEntity) listAdapter.getData().get(position);
                int id = view.getId();
                if (R.id.tv_focus == id) {
                    // Uses followWikiBoss with the boss id. In mode 2 it always sends false;
                    // otherwise it sends the opposite of the current flag.
                    ApiHelper.followWikiBoss(item.getBossId(), !followMode && !item.isYouFollow(), new HttpCallback(getActivity(), false) {
                        @Override
                        protected void onSuccess(Object data) {
                            // The callback result is cast to String, so a non-string payload fails
                            // at this cast.
                            updateFollowState((String) data);
                        }

                        protected void updateFollowState(String data) {
                            if (followMode) {
                                // The row leaves the list only after the server reports success.
                                // It is looked up again then, since an earlier removal may have
                                // moved it from the tapped position.
                                int index = listAdapter.getData().indexOf(item);
                                // A row already removed, for example by a reload before the
                                // answer, gives -1 and is skipped.
                                if (index >= 0) {
                                    listAdapter.getData().remove(index);
                                    listAdapter.notifyItemRemoved(index);
                                }
                            } else {
                                // The flag flips only after the server confirms, so a failed call
                                // leaves the row unchanged. The whole list is redrawn afterwards.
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
        // Events that arrive before initialized is set are ignored, not deferred.
        if (initialized) {
            needsRefresh = true;
        }
    }
}
