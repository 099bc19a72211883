/*
 * Lists course files handed in through fragment arguments. newInstance stores the list under
 * "KEY1", and onFirstVisible reads it back, wraps it in a FileAdapter, attaches an empty layout
 * and listens for taps. A tap builds an intent from the tapped item's URL and title and starts it.
 */
package com.selronex.man.course.content.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.content.bean.CourseFileEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class FileListFragment extends BaseFragment {


    /**
     * Filled in by FileListFragment_ViewBinding, so the field must stay non-private.
     */
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    @Override
    protected int getLayoutId() {
        return R.layout.item_list;
    }

    /**
     * Use this factory to create the fragment: onFirstVisible calls getArguments() and reads
     * "KEY1" without a check, so a fragment built any other way has no arguments there.
     */
    public static Fragment newInstance(ArrayList<CourseFileEntity> fileList) {
        FileListFragment fileListFragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY1", fileList);
        fileListFragment.setArguments(bundle);
        return fileListFragment;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returns false, so the base class is told not to register this fragment on an event bus.
        return false;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Without a layout manager the RecyclerView lays out no rows.
        mRcList.setLayoutManager(new LinearLayoutManager(getContext()));
        FileAdapter fileAdapter = new FileAdapter(getArguments().getParcelableArrayList("KEY1"));
        mRcList.setAdapter(fileAdapter);
        CommonUtils.setEmptyLayout(fileAdapter, mRcList);
        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's own data, so the position matches the row that
                // was tapped.
                CourseFileEntity fileEntity = (CourseFileEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createPolicyFileIntent(getActivity(), fileEntity.getMaterialUrl(), fileEntity.getMaterialTitle()));
            }
        });
    }
}
