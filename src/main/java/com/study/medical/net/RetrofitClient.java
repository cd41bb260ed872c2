package com.study.medical.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求客户端，与ApiUtil使用同一个服务器地址，请求头带上token
 */
public class RetrofitClient {
    private static final int DEFAULT_TIMEOUT = 10;
    private static RetrofitClient instance;

    public ApiService service;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(ApiUtil.authorizeInterceptor)
                .build();
        service = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiUtil.getHOST())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }
}
