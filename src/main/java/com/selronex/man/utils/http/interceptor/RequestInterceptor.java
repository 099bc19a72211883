/*
 * OkHttp interceptor that, for each request, looks up the "token" entry in PolicyFileCache and
 * copies its value into a header. The request goes on unchanged when no token, or an empty one, is
 * saved.
 */
package com.selronex.man.utils.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selronex.man.login.bean.KeyEntity;
import com.selronex.man.utils.cache.PolicyFileCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved login token in the "token" header of every request.
 */
public class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request, so a change to the saved token applies from the next
        // call on.
        KeyEntity token = PolicyFileCache.getInstance().findByKey("token");
        if (token != null && !TextUtils.isEmpty(token.getValue())) {
            // header() replaces any existing "token" header rather than adding a second one.
            request = request.newBuilder().header("token", token.getValue()).build();
        }
        return chain.proceed(request);
    }
}
