// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the VideoBase of a play-info response (VideoId, Title, Status, CoverURL, Duration).
package com.aliyun.vodplayer.b.c.d.a;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class d {

    private String a;
    private String b;
    private String c;
    private String e;
    /** seconds */
    private int f;

    private d() {

    }

    public static d a(JSONObject json) {
        d videoBase = new d();
        videoBase.a = JsonUtil.getString(json, "VideoId");
        videoBase.b = JsonUtil.getString(json, "Title");
        videoBase.c = JsonUtil.getString(json, "Status");
        videoBase.e = JsonUtil.getString(json, "CoverURL");
        videoBase.f = (int) json.optDouble("Duration", 0);
        return videoBase;
    }
}
