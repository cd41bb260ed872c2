// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: JSON helper of the play-info parsers.
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

public class JsonUtil {

    /** the value of key as a string, or null when it is missing or JSON null */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
