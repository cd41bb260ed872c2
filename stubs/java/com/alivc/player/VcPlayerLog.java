// Stand-in for the logger of the video-on-demand player SDK (com.alivc.player), not served by any
// registry: writes to android.util.Log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
