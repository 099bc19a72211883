/*
 * Shows the work entries that arrive in the launch intent. newIntent stores the list under KEY1,
 * and initData reads it back as a parcelable list. initData then sets up a vertical RecyclerView
 * with two item decorations and an ExperienceAdapter over those entries.
 */
package com.selronex.man.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.user.info.adapter.ExperienceAdapter;
import com.selronex.man.user.info.bean.WorkEntity;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;

import java.util.ArrayList;

/**
 * Lists the work entries passed in the intent with ExperienceAdapter, under the work experience
 * title.
 */
public class WorkListActivity extends ToolbarActivity {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    /**
     * The list travels as a parcelable array list extra, so each WorkEntity is written into the
     * intent.
     */
    public static Intent newIntent(Context context, ArrayList<WorkEntity> entities) {
        Intent intent = new Intent(context, WorkListActivity.class);
        intent.putExtra("KEY1",entities);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        mTvTitle.setText("工作经历");
        // Must use the same KEY1 that newIntent writes.
        ArrayList<WorkEntity> entities = getIntent().getParcelableArrayListExtra("KEY1");
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        mRcList.setAdapter(new ExperienceAdapter(true,entities));
    }
}
