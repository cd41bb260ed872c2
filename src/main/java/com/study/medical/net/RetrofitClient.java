/*
 * Lazily created singleton whose service field is taken from ApiUtil when the single instance is
 * built.
 */
package com.study.medical.net;

/**
 * 请求客户端，与ApiUtil使用同一个Retrofit（服务器地址与带token的请求头）
 */
public class RetrofitClient {
    private static RetrofitClient instance;

    public ApiService service = ApiUtil.getApiService();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }
}
