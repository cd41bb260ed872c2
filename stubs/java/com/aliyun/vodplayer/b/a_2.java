// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the data-source proxy that hands the vid flow its source.
package com.aliyun.vodplayer.b;

import com.aliyun.vodplayer.media.AliyunVidSource;

public class a_2 {

    private final AliyunVidSource a;

    public a_2(AliyunVidSource source) {
        a = source;
    }

    public AliyunVidSource b() {
        return a;
    }
}
