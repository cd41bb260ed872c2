// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the quality chooser built by the vid flow, and the quality name of a play info.
package com.aliyun.vodplayer.b;

import com.aliyun.vodplayer.playinfo.c;

public class d {

    /** where the play infos come from */
    public enum b {
        Mts
    }

    private final c a;
    private final String c;
    private final b d;

    public d(c playInfoList, String clientRand, b type) {
        a = playInfoList;
        c = clientRand;
        d = type;
    }

    /** the play info's Definition, or "OD" (original) when it has none */
    public static String a(com.aliyun.vodplayer.b.c.d.a.b playInfo) {
        String definition = playInfo.c();
        return definition == null || definition.isEmpty() ? "OD" : definition;
    }
}
