/*
 * Dialog that lists the companies passed in its arguments and lets each entry expand or collapse.
 * onCreateView inflates the layout and binds the views. onStart reads the list and attaches a new
 * CompanyAdapter each time the dialog starts, and the close icon dismisses the dialog. Expansion
 * state lives on the CompanyEntity objects; a tap flips it and rebinds that one row.
 */
package com.selronex.man.course.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseBottomDialogFragment;
import com.selronex.man.course.content.adapter.CompanyAdapter;
import com.selronex.man.course.content.bean.CompanyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class CompanyBottomDialog extends BaseBottomDialogFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.tv_title)
    TextView     mTvTitle;
    @BindView(R.id.iv_close)
    ImageView    mIvClose;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_school_bottom_company, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning to the dialog rebuilds the adapter
        // from the arguments.
        loadCompanies();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadCompanies() {
        // Arguments must be set before showing, with a parcelable list under KEY1; without
        // arguments getArguments() returns null and this line throws.
        ArrayList<CompanyEntity> companies = getArguments().getParcelableArrayList("KEY1");
        mRcList.setLayoutManager(new LinearLayoutManager(getContext()));
        CompanyAdapter companyAdapter = new CompanyAdapter(R.layout.item_school_company_content, companies);
        mRcList.setAdapter(companyAdapter);
        companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Child clicks arrive only for ids the adapter registers; the title row and the
                // name text both toggle expansion the same way.
                if (R.id.rl_title == viewId) {
                    CompanyEntity entity = (CompanyEntity) adapter.getData().get(position);
                    entity.setExpanded(!entity.isExpanded());
                    // notifyItemChanged rebinds just this row so the adapter can redraw it
                    // expanded or collapsed.
                    adapter.notifyItemChanged(position);
                } else if (R.id.tv_name == viewId) {
                    CompanyEntity entity = (CompanyEntity) adapter.getData().get(position);
                    entity.setExpanded(!entity.isExpanded());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
