/*
 * Builds one shared Retrofit client on first use and hands out ApiService proxies from it, so
 * every call made through getApiService uses the same OkHttp client. That client passes each
 * request through AuthorizeInterceptor, which adds the stored token as a "token" header when one
 * exists. The base URL comes from the medical.host system property, or a fixed address when the
 * property is unset.
 */
package com.study.medical.net;

import com.study.medical.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.Result;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {

    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Read once when the class loads, so setting the property later does not change the URL.
     */
    private static final String HOST = System.getProperty("medical.host", "http://203.0.113.10/");

    static AuthorizeInterceptor authorizeInterceptor = new AuthorizeInterceptor();

    public static String getHOST() {
        return HOST;
    }

    private static Retrofit retrofit;

    private static Retrofit getApiRetrofit() {
        // Built on the first call and reused after that; HOST and the interceptor are fixed into
        // the client at this point.
        if (retrofit == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//设置连接超时时间
            okHttpBuilder.addInterceptor(authorizeInterceptor);
            retrofit = new Retrofit.Builder()
                    .client(okHttpBuilder.build())
                    .baseUrl(HOST).addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        return retrofit;
    }

    static ApiService getApiService() {
        return getApiRetrofit().create(ApiService.class);
    }

    public static Call<Result<String>> uploadMemberIcon(List<MultipartBody.Part> parts) {
        return getApiService().uploadMemberIcon(parts);
    }

    static class AuthorizeInterceptor implements Interceptor {
        @Override public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request request;
            Response response;
            // Read on every request rather than cached, so a token saved or cleared after the
            // client is built takes effect on the next call.
            String token = SharedPrefUtil.getValue("token_data", null);

            // Request customization: add request headers
            if (token != null) {
                // header() replaces any "token" header already on the request rather than adding a
                // second one.
                request = original.newBuilder()
                        .header("token", token)
                        .build();
                response = chain.proceed(request);
            } else {
                response = chain.proceed(original);
            }

            return response;
        }
    }
}
