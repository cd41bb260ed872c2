// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the PlayInfoList of a play-info response, {"PlayInfo": [ ... ]}. It is the SDK's list
// type com.aliyun.vodplayer.playinfo.c.
package com.aliyun.vodplayer.b.c.d.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class c extends com.aliyun.vodplayer.playinfo.c {

    private c(List<b> playInfos) {
        super(playInfos);
    }

    public static c a(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("PlayInfo");
        List<b> playInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            playInfos.add(b.a(array.getJSONObject(i)));
        }
        return new c(playInfos);
    }
}
