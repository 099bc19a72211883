package com.selronex.man.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.SchoolEntity;
import com.selronex.man.user.bean.UserEntity;

/**
 * My school: the school, faculty, major and class of the signed-in user, as stored with the user.
 * Opened from the profile's school row, which shows only when the user has a school.
 */
public class SchoolActivity extends PaddingToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SchoolActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        mTvTitle.setText("我的学校");
        UserEntity user = UserManager.getInstance().getUser();
        show(R.id.tv_school, user == null ? null : user.getSchool());
        show(R.id.tv_faculty, user == null ? null : user.getFaculty());
        show(R.id.tv_major, user == null ? null : user.getMajor());
        show(R.id.tv_class, user == null ? null : user.getClassroom());
    }

    private void show(int id, SchoolEntity node) {
        ((TextView) findViewById(id)).setText(node == null || node.getName() == null ? "未填写" : node.getName());
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }
}
