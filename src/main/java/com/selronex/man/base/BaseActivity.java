/*
 * Common base for this app's screens. onCreate reuses or creates one loading dialog, inflates the
 * layout from getLayoutId, binds views with ButterKnife, registers on the default EventBus, and
 * then calls initViews and initData in that order. Subclasses hook in through getLayoutId,
 * initViews, initData, reload and interceptBackPressed. A RefreshAllEvent only sets
 * pendingRefresh, and the reload runs at the next onResume; a new intent reloads at once. The
 * PlayerControl methods show and hide the shared loading dialog through the loading flag. A touch
 * outside the focused EditText hides the soft keyboard.
 */
package com.selronex.man.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.selronex.man.utils.event.CloseEvent;
import com.selronex.man.utils.event.RefreshAllEvent;
import com.selronex.man.utils.view.LoadingDialog;
import com.selronex.man.utils.view.PlayerControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements PlayerControl {
    private boolean finishRequested;
    /**
     * Set by RefreshAllEvent and cleared in onResume, so any number of events while the screen is
     * away lead to one reload when it returns.
     */
    protected boolean pendingRefresh;


    /**
     * Shared by play and pause; loading records the requested state even before the dialog
     * fragment has actually been added.
     */
    private LoadingDialog loadingDialog;
    private volatile boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same "loading" tag as play, so after recreation the fragment restored by the
        // manager is reused instead of stacking a second copy.
        loadingDialog = (LoadingDialog) getSupportFragmentManager()
                .findFragmentByTag("loading");
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The layout must be inflated before ButterKnife.bind, which looks up views in it;
        // registration comes before initViews and initData, so events posted during setup already
        // reach this screen.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
        initData(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Store the new intent first so reload() and later getIntent calls see its extras.
        setIntent(intent);
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; otherwise the default bus keeps delivering events
        // to the dead screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Return true to consume Back; both onBack and the hardware key path in onKeyDown consult it.
     */
    protected boolean interceptBackPressed() {
        return false;
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void onBack() {
        if (!interceptBackPressed()) {
            onBackPressed();
        }
    }

    public void setImmersiveMode(boolean immersive) {
        setImmersiveMode(immersive, false);
    }

    /**
     * Replaces all system UI flags rather than merging them. For example, immersive=true,
     * notNavigationBar=false gives LIGHT_STATUS_BAR|LAYOUT_FULLSCREEN; immersive=false,
     * notNavigationBar=true gives LAYOUT_STABLE|LAYOUT_FULLSCREEN|FULLSCREEN, which hides the
     * status bar.
     */
    public void setImmersiveMode(boolean immersive, boolean notNavigationBar) {
        View decorView = getWindow().getDecorView();
        int flags = (immersive ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (notNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // peekDecorView returns null while no decor exists, so nothing is hidden before content
        // has been set.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A down event goes through super, which also calls onUserInteraction. Other events take
        // the same window-then-onTouchEvent path that Activity's own dispatch uses.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            //点击位置不在当前EditText的布局范围内时，隐藏键盘
            if (isOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Compares the touch with the view's window-relative bounds using strict inequalities, so an
     * edge counts as outside. Example: an EditText at (100,200) sized 300x50 is inside for
     * 100<x<400 and 200<y<250, so x=400 returns true. A null or non-EditText focus returns false.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        //点击位置不在当前EditText的布局范围内时，隐藏键盘
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which reports grants and denials to this activity's
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    /**
     * Refresh for EventBus.
     */
    protected void reload() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reload, so the pending refresh is consumed exactly once per
        // resume.
        if (pendingRefresh) {
            pendingRefresh = false;
            reload();
        }
    }

    @Override
    public void play() {
        // Guards against adding the same dialog fragment twice: a second call before the first
        // show has run (two calls started at once) finds the flag set.
        if (!loading && !loadingDialog.isAdded()) {
            // The tag must match the lookup in onCreate.
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
        loading = true;
    }

    @Override
    public void pause() {
        // A show not yet executed (pause right after play) is not added yet, but is dismissed too;
        // a destroyed screen has no dialog left to dismiss.
        if (loadingDialog.isAdded() || loading && !isDestroyed()) {
            // A reply may arrive after the screen went to the background (state saved).
            loadingDialog.dismissAllowingStateLoss();
        }
        // Cleared even when nothing was shown, so isPlaying then reports false.
        loading = false;
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested state, not whether the dialog is on screen.
        return loading;
    }

    /**
     * Every live BaseActivity is registered from onCreate to onDestroy, so a posted CloseEvent
     * finishes all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseEvent e) {
        finish();
    }

    /**
     * Defers the reload: a screen already in front does not reload until its next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RefreshAllEvent e) {
        pendingRefresh = true;
    }

}
