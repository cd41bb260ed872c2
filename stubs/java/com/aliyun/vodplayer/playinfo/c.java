// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the list of play infos of one video. The parsed PlayInfoList
// (com.aliyun.vodplayer.b.c.d.a.c) extends it, so both names are one type.
package com.aliyun.vodplayer.playinfo;

import java.util.List;

public class c {

    private final List<com.aliyun.vodplayer.b.c.d.a.b> a;

    protected c(List<com.aliyun.vodplayer.b.c.d.a.b> playInfos) {
        a = playInfos;
    }

    public List<com.aliyun.vodplayer.b.c.d.a.b> a() {
        return a;
    }
}
