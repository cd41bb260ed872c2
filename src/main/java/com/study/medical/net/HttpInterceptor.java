/*
 * Logs each HTTP exchange at debug level, with the request method and full URL first and the whole
 * response body text after it. Reading the body uses it up, so the bytes are kept in memory. The
 * interceptor then returns a new response that carries a copy of them, so the caller can still
 * read the body.
 */
package com.study.medical.net;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpInterceptor implements Interceptor {
    public final static String TAG = "HttpInterceptor";
    private static boolean isDev = false;
    private static final int RANDOM_LENGTH = 32;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String requestMessage = request.method() + " " + requestPath(request.url());
        String responseMessage = "";

        long t1 = System.nanoTime();

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        long time = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        ResponseBody responseBody = response.body();
        // bytes() reads the entire body into memory, so every response passing through here is
        // buffered in full.
        byte[] responseByte = responseBody.bytes();

        // Uses the platform default charset to turn the bytes into text.
        responseMessage = new String(responseByte);

        String message = "";
        message += requestMessage+"\n";
        message += responseMessage;

        // Logcat truncates long lines, so log in chunks
        if (message.length() > 4000) {
            // A 9,500-character message is logged as three pieces of 4,000, 4,000 and 1,500
            // characters.
            for (int i = 0; i < message.length(); i += 4000) {
                if (i + 4000 < message.length())
                    Log.d(TAG, message.substring(i, i + 4000));
                else
                    Log.d(TAG, message.substring(i, message.length()));
            }
        } else
            Log.d(TAG, message);

        // The body was consumed above, so hand on a fresh copy
        return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), responseByte)).build();

    }

    private String requestPath(HttpUrl url) {
        String scheme = url.scheme();
        String host = url.host();
        String path = url.encodedPath();
        String argString = url.encodedQuery();

        String fullUrl = scheme + "://" + host + path;
        // encodedQuery is null when the URL has no query, so "?" is added only when there is one.
        if (argString != null)
            fullUrl += "?" + argString;

        return fullUrl;
    }
}
