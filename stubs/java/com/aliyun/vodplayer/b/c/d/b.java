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

    private final String c;
    private final String d;
    private final String e;
    private final String f;
    private final String g;
    private final String h;
    private final String i;
    private final String j;
    private final b_2.a<com.aliyun.vodplayer.b.c.d.a.a> k;
    private int l = 10000;

    public b(Context context, String region, String vid, String securityToken, String akId,
             String akSecret, String stsToken, String domain, String encryptRand,
             String hlsUriToken, b_2.a<com.aliyun.vodplayer.b.c.d.a.a> callback) {
        c = region;
        d = vid;
        e = securityToken;
        f = akId;
        g = stsToken;
        h = domain;
        i = encryptRand;
        j = hlsUriToken;
        k = callback;
    }

    /** request config: connect and read timeout in ms */
    public void a(int timeoutMs) {
        l = timeoutMs;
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
            if (h == null || h.isEmpty()) {
                k.a(-1, "no play-info domain", "");
                return;
            }
            String base = h.startsWith("http") ? h : "http://" + h;
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            StringBuilder query = new StringBuilder("Action=GetPlayInfo");
            appendParam(query, "VideoId", d);
            appendParam(query, "Region", c);
            appendParam(query, "AccessKeyId", f);
            appendParam(query, "AuthInfo", e);
            appendParam(query, "SecurityToken", g);
            appendParam(query, "Rand", i);
            appendParam(query, "HlsUriToken", j);
            connection = (HttpURLConnection) new URL(base + "/?" + query).openConnection();
            connection.setConnectTimeout(l);
            connection.setReadTimeout(l);
            int code = connection.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = new JSONObject(body);
                String requestId = JsonUtil.getString(json, "RequestId");
                k.a(com.aliyun.vodplayer.b.c.d.a.a.a(json), requestId == null ? "" : requestId);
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
                k.a(code, msg, requestId);
            }
        } catch (IOException | JSONException ex) {
            k.a(-1, String.valueOf(ex.getMessage()), "");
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
