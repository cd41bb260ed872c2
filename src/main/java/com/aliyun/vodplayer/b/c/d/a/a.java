/*
 * Builds a response object from a parsed JSON reply. It reads the request id and hands the
 * "VideoBase" and "PlayInfoList" objects to d.a and c.a. The client random value is not in the
 * JSON, so it must be set afterwards through a(String) before b() returns it.
 */
package com.aliyun.vodplayer.b.c.d.a;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

    private static final String TAG = a.class.getSimpleName();

    private String requestId;
    private d videoBase;
    private c playInfoList;
    private String clientRand;

    private a() {

    }

    /**
     * Returns null only for a null reply. A missing or non-object section is logged and leaves
     * that field null, and each section has its own try, so one failing does not skip the other.
     */
    public static a a(JSONObject resp) {
        a mediaListInfo = null;
        if (resp != null) {
            mediaListInfo = new a();
            mediaListInfo.requestId = JsonUtil.getString(resp, "RequestId");
            try {
                JSONObject jsonVideoBase = resp.getJSONObject("VideoBase");
                mediaListInfo.videoBase = d.a(jsonVideoBase);
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, e.getMessage());
            }
            try {
                JSONObject jsonPlayInfoList = resp.getJSONObject("PlayInfoList");
                mediaListInfo.playInfoList = c.a(jsonPlayInfoList);
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, e.getMessage());
            }
        }

        return mediaListInfo;
    }

    public c a() {
        return playInfoList;
    }

    public void a(String clientRand) {
        this.clientRand = clientRand;
    }

    public String b() {
        return clientRand;
    }

    public d c() {
        return videoBase;
    }
}
