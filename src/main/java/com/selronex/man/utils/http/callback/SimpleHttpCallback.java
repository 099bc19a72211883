package com.selronex.man.utils.http.callback;

import android.content.Context;

/**
 * An HttpCallback for calls whose result is not used: only failures are shown.
 */
public class SimpleHttpCallback<T> extends HttpCallback<T> {

    public SimpleHttpCallback(Context context) {
        super(context);
    }

    public SimpleHttpCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    @Override
    protected void onSuccess(T data) {
    }
}
