/*
 * Holds one shared HttpApi built by Retrofit over OkHttp. init(Context) sets timeouts and an
 * optional disk cache, adds the RequestInterceptor, picks the base URL from resources or the
 * fallback, and initRetrofit replaces the shared api field. getApi() runs init(null) first if
 * nothing has been built, so callers without a Context still get a client, but one with no cache
 * and the fallback URL.
 */
package com.selronex.man.utils.http;

import android.content.Context;

import com.selronex.man.R;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.http.interceptor.RequestInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class ApiClient {

    /**
     * The value of R.string.api_base_url, used only when getApi() runs before init(Context).
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/api/v03/";

    private HttpApi api;

    private ApiClient() {

    }

    public static ApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public synchronized void init(Context context) {
        OkHttpClient.Builder builder = createClient(context);
        builder.addInterceptor(new RequestInterceptor());
        // Retrofit requires the base URL to end in '/', as the fallback does, and resolves every
        // relative endpoint path against it.
        String baseUrl = context != null ? context.getString(R.string.api_base_url) : DEFAULT_BASE_URL;
        initRetrofit(builder.build(), baseUrl);
    }



    private OkHttpClient.Builder createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        //设置缓存文件大小
        if (context != null) {
            builder.cache(new Cache(new File(context.getCacheDir(), AppConstants.downloadsDirectory), 10 * 1024 * 1024));
        }
        return builder;
    }

    private void initRetrofit(OkHttpClient client, String baseUrl) {
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * Shares the instance monitor with init, so api is never read mid-rebuild; a later init
     * replaces api, but references fetched earlier keep the old client.
     */
    public synchronized HttpApi getApi() {
        if (api == null) {
            init(null);
        }
        return api;
    }
}
