/*
 * Base fragment. It inflates getLayoutId, binds it with ButterKnife, and registers on EventBus in
 * onCreateView unless shouldRegisterEventBus returns false. onFirstVisible runs once, on the first
 * resume. After that, a RefreshAllEvent sets needsRefresh, and reload runs on the next onResume or
 * when the fragment is shown again; lifecycle steps are logged.
 */
package com.selronex.man.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.selronex.man.utils.event.RefreshAllEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected boolean initialized;
    protected boolean needsRefresh;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // onCreateView runs again whenever the view is rebuilt while the instance stays
        // registered, and EventBus throws on a second registration.
        if (shouldRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.i("onCreateView: " + getClass().getName());

        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onStart() {
        Logger.i("onStart: " + getClass().getName());
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.i("onResume: " + getClass().getName() + " 刷新 " + needsRefresh);
        // The refresh check comes before the first-visible step, so the first resume never calls
        // reload.
        if (needsRefresh && initialized) {
            needsRefresh = false;
            reload();
        }
        if (!initialized) {
            initialized = true;
            onFirstVisible();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.i("onStop: " + getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.i("onDestroy: " + getClass().getName());
        // Unregistering in onDestroy rather than with the view lets a fragment without a view
        // still flag refreshes.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.i("onHiddenChanged: " + getClass().getName() + "\t" + hidden);
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not trigger onResume, so the pending refresh is handled
        // here instead.
        if (!hidden && needsRefresh && initialized) { // 不可见->可见
            needsRefresh = false;
            reload();
        }
    }

    /**
     * Called on the first resume.
     */
    protected void onFirstVisible() {
    }

    /**
     * Reload data.
     */
    protected void reload() {
    }

    protected boolean shouldRegisterEventBus() {
        return true;
    }

    protected abstract int getLayoutId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAllEvent e) {
        // Events before the first resume are dropped, since that resume runs onFirstVisible rather
        // than reload.
        if (initialized) {
            needsRefresh = true;
        }
        Logger.i("onMessageEvent: " + getClass().getName() + "\t初始化" + initialized);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
