// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the play-info request. b() sends, on a new thread, an HTTP GET
//   <domain>/?Action=GetPlayInfo&VideoId=<vid>[&Region=..][&AccessKeyId=..][&AuthInfo=..]
//     [&SecurityToken=<sts token>][&Rand=<encrypted rand>][&HlsUriToken=..]
// (domain is a host[:port] reached over http, or a URL when it starts with http; empty
// parameters are left out; the key secret is not sent) and parses the JSON answer with
// com.aliyun.vodplayer.b.c.d.a.a. The callback runs on that thread: a(result, RequestId) for
// HTTP 200, otherwise a(code, message, RequestId) with the HTTP status (or -1 when no answer came)
// and the answer's Message and RequestId when it has them.
package com.aliyun.vodplayer.b.c.d;

import android.content.Context;

import com.aliyun.vodplayer.b.c.b_2;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class b {

    private static final String TAG = "PlayInfoRequest";

    private final String region;
    private final String vid;
    private final String securityToken;
    private final String accessKeyId;
    private final String stsToken;
    private final String domain;
    private final String encryptRand;
    private final String hlsUriToken;
    private final b_2.a<com.aliyun.vodplayer.b.c.d.a.a> callback;
    private int timeoutMs = 10000;

    public b(Context context, String region, String vid, String securityToken, String akId,
             String akSecret, String stsToken, String domain, String encryptRand,
             String hlsUriToken, b_2.a<com.aliyun.vodplayer.b.c.d.a.a> callback) {
        this.region = region;
        this.vid = vid;
        this.securityToken = securityToken;
        this.accessKeyId = akId;
        this.stsToken = stsToken;
        this.domain = domain;
        this.encryptRand = encryptRand;
        this.hlsUriToken = hlsUriToken;
        this.callback = callback;
    }

    /** request config: connect and read timeout in ms */
    public void a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** sends the request on a new thread */
    public void b() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                c();
            }
        }, TAG).start();
    }

    private void c() {
        HttpURLConnection connection = null;
        try {
            if (domain == null || domain.isEmpty()) {
                callback.a(-1, "no play-info domain", "");
                return;
            }
            String base = domain.startsWith("http") ? domain : "http://" + domain;
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            StringBuilder query = new StringBuilder("Action=GetPlayInfo");
            appendParam(query, "VideoId", vid);
            appendParam(query, "Region", region);
            appendParam(query, "AccessKeyId", accessKeyId);
            appendParam(query, "AuthInfo", securityToken);
            appendParam(query, "SecurityToken", stsToken);
            appendParam(query, "Rand", encryptRand);
            appendParam(query, "HlsUriToken", hlsUriToken);
            connection = (HttpURLConnection) new URL(base + "/?" + query).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            int code = connection.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = new JSONObject(body);
                String requestId = JsonUtil.getString(json, "RequestId");
                callback.a(com.aliyun.vodplayer.b.c.d.a.a.a(json), requestId == null ? "" : requestId);
            } else {
                String msg = "HTTP " + code;
                String requestId = "";
                try {
                    JSONObject json = new JSONObject(body);
                    if (JsonUtil.getString(json, "Message") != null) {
                        msg = JsonUtil.getString(json, "Message");
                    }
                    if (JsonUtil.getString(json, "RequestId") != null) {
                        requestId = JsonUtil.getString(json, "RequestId");
                    }
                } catch (JSONException ignored) {
                    // not a JSON answer: the HTTP status is the message
                }
                callback.a(code, msg, requestId);
            }
        } catch (IOException | JSONException ex) {
            callback.a(-1, String.valueOf(ex.getMessage()), "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void appendParam(StringBuilder query, String key, String value)
            throws UnsupportedEncodingException {
        if (value != null && !value.isEmpty()) {
            query.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
