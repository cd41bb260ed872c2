// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the base of the flows that prepare a video (com.aliyun.vodplayer.b.c.e.a is one).
package com.aliyun.vodplayer.b.c;

import com.aliyun.vodplayer.media.AliyunMediaInfo;

public abstract class a_2 {

    /** outcome of a flow step */
    public interface a {
        void a(int code, String msg, String requestId);

        void a(String requestId);
    }

    /** timeout of the flow's requests, in ms */
    private static final int REQUEST_TIMEOUT_MS = 10000;

    /** told the outcome of b(); set by the flow's owner or a subclass */
    protected a a_3;

    /** whether the source forces its quality */
    public abstract boolean a();

    /** starts the flow */
    public abstract void b();

    /** the wanted quality */
    public abstract String c();

    public abstract AliyunMediaInfo d();

    public abstract com.aliyun.vodplayer.b.d e();

    /** whether the flow has a source */
    protected abstract boolean f();

    /** the request config passed to the play-info request: its timeout in ms */
    protected int g() {
        return REQUEST_TIMEOUT_MS;
    }
}
