package com.selronex.man.utils.http.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.http.bean.BaseEntity;
import com.selronex.man.utils.view.PlayerControl;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Callback of one server call. A reply with code 200 goes to onResponse and onSuccess, any other
 * code or a network error to onFailure (a toast of the message); onFinish runs last in every case.
 * With showLoading (the default) the screen's loading dialog is shown while the call runs. A
 * reply reaching a destroyed screen is dropped.
 */
public abstract class HttpCallback<T> implements Observer<BaseEntity<T>> {

    public static final int CODE_SUCCESS = 200;

    private final Context context;
    private final boolean showLoading;
    private PlayerControl loading;

    public HttpCallback(Context context) {
        this(context, true);
    }

    public HttpCallback(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (showLoading) {
            loading = findPlayerControl(context);
            if (loading != null) {
                loading.play();
            }
        }
    }

    @Override
    public final void onNext(BaseEntity<T> entity) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            // The screen is gone (closed or recreated): there is nothing to show the reply on.
            return;
        }
        if (entity.getCode() == CODE_SUCCESS) {
            onResponse(entity);
            onSuccess(entity.getData());
        } else {
            onFailure(entity.getMsg());
        }
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(e instanceof IOException ? "网络连接失败" : e.getMessage());
        finish();
    }

    @Override
    public final void onComplete() {
        finish();
    }

    private void finish() {
        if (loading != null) {
            loading.pause();
            loading = null;
        }
        onFinish();
    }

    /**
     * The data of a successful reply.
     */
    protected abstract void onSuccess(T data);

    /**
     * The whole envelope of a successful reply, before onSuccess.
     */
    protected void onResponse(BaseEntity<T> entity) {
    }

    /**
     * A reply with a failure code, or a network error: shows the message.
     */
    protected void onFailure(String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(context, msg);
        }
    }

    /**
     * Runs after success or failure.
     */
    protected void onFinish() {
    }

    private static PlayerControl findPlayerControl(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof PlayerControl) {
                return (PlayerControl) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
