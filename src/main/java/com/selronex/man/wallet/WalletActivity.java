/*
 * Wallet screen on a white toolbar: initData sets the title from a string resource, then runs the
 * listener and loading steps. Its three buttons are bound through the generated binding to
 * onViewClicked, which dispatches on the view id.
 */
package com.selronex.man.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;

public class WalletActivity extends ToolbarActivity {
    @BindView(R.id.tv_e)
    TextView mTvE;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_m)
    TextView mTvM;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    /**
     * No extras are put in the intent; the screen takes no arguments from its caller.
     */
    public static Intent newIntent(Context context){
        return new Intent(context, WalletActivity.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initListeners();
        loadData();
    }

    private void initTitle() {
        mTvTitle.setText(R.string.m_assets_icon);
    }

    private void initListeners() {

    }

    private void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }
    @OnClick({R.id.bt_create, R.id.bt_import, R.id.iv_copy})
    public void onViewClicked(View view) {
        // Each case matches one of the three ids in the @OnClick list; no other id reaches here
        // because only those views get the listener.
        switch (view.getId()) {
            case R.id.bt_create:
                break;
            case R.id.bt_import:
                break;
            case R.id.iv_copy:
                break;
        }
    }
}
