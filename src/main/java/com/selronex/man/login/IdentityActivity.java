/*
 * Identity picker shown in immersive mode: each of the three buttons stores identity 1, 2 or 3 in
 * UserManager and then opens the Poi screen.
 */
package com.selronex.man.login;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.IntentUtils;

public class IdentityActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
    }

    @OnClick({R.id.bt_student, R.id.bt_working, R.id.bt_liberals})
    public void onViewClicked(View view) {
        UserManager manager = UserManager.getInstance();
        switch (view.getId()) {
            case R.id.bt_student:
                manager.setIdentity(1);
                break;
            case R.id.bt_working:
                manager.setIdentity(2);
                break;
            case R.id.bt_liberals:
                manager.setIdentity(3);
                break;
        }

        // Navigation follows the switch for every bound click, so the identity is stored before
        // the next screen opens.
        startActivity(IntentUtils.createPoiIntent(this));
    }
}
