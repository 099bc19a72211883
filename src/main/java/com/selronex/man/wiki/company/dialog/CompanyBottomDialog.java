/*
 * A bottom dialog that lists jobs with their salaries and a count label. onCreateView inflates the
 * layout and binds mRcList and mTvNumber, so both are set before onStart, which then reads the job
 * list from the arguments and builds the list and the label.
 */
package com.selronex.man.wiki.company.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selronex.man.R;
import com.selronex.man.base.BaseBottomDialogFragment;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.wiki.company.adapter.CompanyBottomAdapter;
import com.selronex.man.wiki.company.bean.CompanyJobEntity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class CompanyBottomDialog extends BaseBottomDialogFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.tv_number)
    TextView mTvNumber;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_company,container,false);
        Logger.i("onCreateView: ");
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.i("onStart: ");
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("onResume: ");
    }

    /**
     * Runs on every start, so the layout manager and adapter are replaced each time and the list
     * always shows the current arguments.
     */
    private void setupList() {

        // The arguments must hold a parcelable list under "KEY1"; neither the bundle nor the list
        // is checked for null before use.
        ArrayList<CompanyJobEntity> list = getArguments().getParcelableArrayList("KEY1");

        // 初始化列表
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One spacing decoration, added at the first start only, so restarts do not stack more.
        if (mRcList.getItemDecorationCount() == 0) {
            mRcList.addItemDecoration(new EmptyLastItemDecoration());
        }
        CompanyBottomAdapter adapter = new CompanyBottomAdapter(list);
        mRcList.setAdapter(adapter);

        // The label shows only the total after a slash, e.g. five jobs give "/5".
        mTvNumber.setText("/" + list.size());

    }


}
