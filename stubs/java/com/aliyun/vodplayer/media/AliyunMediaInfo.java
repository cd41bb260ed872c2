// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: what the vid flow tells about a video (its qualities with their play URLs, duration,
// title, status, id, cover).
package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliyunMediaInfo {

    private final Map<String, String> mQualityUrls = new LinkedHashMap<>();
    private int mDuration;
    private String mTitle;
    private String mStatus;
    private String mVideoId;
    private String mPostUrl;

    public void addQuality(String quality, String playUrl) {
        mQualityUrls.put(quality, playUrl);
    }

    /** the qualities, in the order they were added */
    public List<String> getQualities() {
        return new ArrayList<>(mQualityUrls.keySet());
    }

    /** in seconds */
    public int getDuration() {
        return mDuration;
    }

    /** in seconds */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setPostUrl(String postUrl) {
        mPostUrl = postUrl;
    }
}
