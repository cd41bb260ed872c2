// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: one PlayInfo of a play-info response (PlayURL, Definition, Duration, Size, Format).
package com.aliyun.vodplayer.b.c.d.a;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class b {

    private String a;
    private String c;
    /** seconds */
    private int d;
    private long e;
    private String f;

    private b() {

    }

    public static b a(JSONObject json) {
        b playInfo = new b();
        playInfo.a = JsonUtil.getString(json, "PlayURL");
        playInfo.c = JsonUtil.getString(json, "Definition");
        // Duration comes as seconds, a number or a string such as "120.5"
        playInfo.d = (int) json.optDouble("Duration", 0);
        playInfo.e = json.optLong("Size", 0);
        playInfo.f = JsonUtil.getString(json, "Format");
        return playInfo;
    }

    /** duration in seconds */
    public int b() {
        return d;
    }

    /** the Definition (quality name such as "FD", "LD", "SD", "HD", "OD"), may be null */
    public String c() {
        return c;
    }

    /** the play URL */
    public String i() {
        return a;
    }
}
