/*
 * Hosts the user's follower list in a single frame. initData turns on immersive mode, sets a white
 * title and shows a FollowerFragment tagged FOLLOWER. Looking the fragment up by tag lets one the
 * manager already holds, such as one restored with the activity, be shown again instead of adding
 * a second copy.
 */
package com.selronex.man.user.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.info.fragment.FollowerFragment;

/**
 * 我的粉丝 页面
 */
public class FollowerActivity extends PaddingToolbarActivity {

  @BindView(R.id.fl_fragment)
  FrameLayout mFlLayout;

  public static final String TAG = "FOLLOWER";

  public static Intent createIntent(Context context) {
    return new Intent(context, FollowerActivity.class);
  }

  @Override
  protected void initData(Bundle bundle) {
    super.initData(bundle);
    setImmersiveMode(true);
    initTitle();
    // 进入页面加载我的粉丝
    showFollowerFragment();
  }

  private void initTitle() {
    mTvTitle.setTextColor(getColor(R.color.white));
    mTvTitle.setText(R.string.my_follower);
  }

  /**
   * 显示我的粉丝
   */
  private void showFollowerFragment() {
    Fragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = FollowerFragment.newInstance("");
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Only a fragment not yet attached is added into fl_fragment under TAG. One already attached
    // is just shown.
    if (!fragment.isAdded()) {
      transaction.add(R.id.fl_fragment, fragment, TAG).show(fragment).commit();
    } else {
      transaction.show(fragment).commit();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_follower;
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
