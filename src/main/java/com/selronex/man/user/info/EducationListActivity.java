/*
 * Shows a list of EducationEntity items taken from the starting intent in a vertical RecyclerView
 * with decorations at both ends. Nothing is loaded or edited here. newIntent stores the list under
 * KEY1 and initData reads it back under the same key, so the two must keep matching.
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
import com.selronex.man.user.info.adapter.EducationAdapter;
import com.selronex.man.user.info.bean.EducationEntity;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;

import java.util.ArrayList;

/**
 * Lists another user's education entries, passed in the intent, with EducationAdapter (read only).
 */
public class EducationListActivity extends ToolbarActivity {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * The caller supplies the whole list. The page cannot fetch entries itself.
     */
    public static Intent newIntent(Context context, ArrayList<EducationEntity> entities) {
        Intent intent = new Intent(context, EducationListActivity.class);
        intent.putExtra("KEY1", entities);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        mTvTitle.setText(R.string.education_experience);
        // A missing extra gives null, which the adapter line below replaces with an empty list, so
        // the adapter never gets null.
        ArrayList<EducationEntity> entities = getIntent().getParcelableArrayListExtra("KEY1");
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        // An empty or missing list shows an empty RecyclerView with only its decorations.
        mRcList.setAdapter(new EducationAdapter(entities != null ? entities : new ArrayList<EducationEntity>()));
    }
}
