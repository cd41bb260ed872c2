// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the basic facts of a video (id, title, status, cover URL).
package com.aliyun.vodplayer.b.c.b.a.a;

public class a {

    private final String a;
    private final String b;
    private final String c;
    private final String d;

    public a(String videoId, String title, String status, String coverUrl) {
        a = videoId;
        b = title;
        c = status;
        d = coverUrl;
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public String d() {
        return d;
    }
}
