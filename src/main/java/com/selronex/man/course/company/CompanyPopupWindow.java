/*
 * Popup that lists companies in a RecyclerView whose rows expand and collapse when their title is
 * tapped. It dims the owning activity's window while it is shown as a dropdown and restores it on
 * dismiss.
 */
package com.selronex.man.course.company;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.R;
import com.selronex.man.course.content.adapter.CompanyAdapter;
import com.selronex.man.course.content.bean.CompanyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CompanyPopupWindow extends PopupWindow {

    private Activity mActivity;

    public CompanyPopupWindow(Activity activity, View contentView, List<CompanyEntity> datas) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);

        mActivity = activity;
        RecyclerView rcList = contentView.findViewById(R.id.rc_list);
        rcList.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        CompanyAdapter adapter = new CompanyAdapter(datas);
        // datas must be non-empty: the first company starts expanded, and an empty list throws
        // here.
        datas.get(0).setExpanded(true);
        rcList.setAdapter(adapter);
        setupAdapter(adapter);
    }

    private void setupAdapter(CompanyAdapter adapter) {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.rl_title == view.getId()) {
                    CompanyEntity entity = (CompanyEntity) adapter.getData().get(position);
                    // Toggling the entity and notifying only that position redraws just that row
                    // in its new state.
                    entity.setExpanded(!entity.isExpanded());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Dimming happens only through this overload; other show methods leave the window alpha
        // unchanged.
        setBackgroundAlpha(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Outside touch is enabled, so tapping outside also ends up here, and the window alpha
        // goes back to 1.0 however the popup closes.
        setBackgroundAlpha(false);
    }

    /**
     * 设置背景是否透明
     * @param isTransparent 是否透明，如果为true，那么背景变透明，否则不透明
     */
    private void setBackgroundAlpha(boolean isTransparent) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // An alpha of 0.7 dims the whole activity window, including the content under the popup;
        // 1.0 restores full opacity.
        lp.alpha = isTransparent ? 0.7f : 1.0f;
        mActivity.getWindow().setAttributes(lp);
    }
}
