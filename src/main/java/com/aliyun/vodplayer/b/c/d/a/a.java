package com.aliyun.vodplayer.b.c.d.a;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

    private static final String a = a.class.getSimpleName();

    private String b;
    private d c_3;
    private c d_2;
    private String e;

    private a() {

    }

    /**
     * Builds the parsed response from a JSON object, or returns null when resp is null. A missing
     * or malformed VideoBase or PlayInfoList is only logged, so its getter then returns null while
     * the other part can still be set.
     */
    public static a a(JSONObject resp) {
        a mediaListInfo = null;
        if (resp != null) {
            mediaListInfo = new a();
            mediaListInfo.b = JsonUtil.getString(resp, "RequestId");
            try {
                JSONObject jsonVideoBase = resp.getJSONObject("VideoBase");
                mediaListInfo.c_3 = d.a(jsonVideoBase);
            } catch (JSONException e) {
                VcPlayerLog.d(a, e.getMessage());
            }
            try {
                JSONObject jsonPlayInfoList = resp.getJSONObject("PlayInfoList");
                mediaListInfo.d_2 = c.a(jsonPlayInfoList);
            } catch (JSONException e) {
                VcPlayerLog.d(a, e.getMessage());
            }
        }

        return mediaListInfo;
    }

    public c a() {
        return d_2;
    }

    /**
     * Stores the client random value that was used for the request, so a later quality choice can
     * reuse it.
     */
    public void a(String clientRand) {
        this.e = clientRand;
    }

    public String b() {
        return e;
    }

    public d c() {
        return c_3;
    }
}
