// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the callback of the SDK's requests.
package com.aliyun.vodplayer.b.c;

public class b_2 {

    public interface a<T> {
        void a(int code, String msg, String requestId);

        void a(T result, String requestId);
    }
}
