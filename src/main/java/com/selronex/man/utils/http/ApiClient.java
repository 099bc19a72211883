package com.selronex.man.utils.http;

import android.content.Context;

import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.http.interceptor.RequestInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.a.a.h;

public class ApiClient {

    private HttpApi api;

    private ApiClient() {

    }

    public static ApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public void init(Context context) {
        OkHttpClient.Builder builder = createClient(context);
        builder.a(new RequestInterceptor());
        initRetrofit(builder.build());
    }



    private OkHttpClient.Builder createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.b(15L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS)
                .d(30L, TimeUnit.SECONDS);
        //设置缓存文件大小
        if (context != null) {
            builder.cache(new Cache(new File(context.getCacheDir(), AppConstants.downloadsDirectory), 10 * 1024 * 1024));
        }
        return builder;
    }

    private void initRetrofit(OkHttpClient client) {
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://api.example/api/v03/") //线上服务器
                .a(retrofit2.b.a.a.a())
                .a(h.a())
                .build()
                .create(HttpApi.class);
    }

    public HttpApi getApi() {
        if (api == null) {
            init(null);
        }
        return api;
    }
}
