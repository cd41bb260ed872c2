/*
 * Wraps a list of video entries, each giving the video id, title, picture and lecturer as strings.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * Info of downloaded videos (lesson/video_info); video is the video id.
 */
public class VideoListData extends BaseData {

    /**
     * Named with an underscore to match the response key, since no SerializedName is set and Gson
     * maps by field name.
     */
    public List<VideoInfo> video_info;

    public List<VideoInfo> getVideo_info() {
        return video_info;
    }

    public static class VideoInfo {
        public String video;
        public String title;
        public String pic;
        public String lecturer;

        public String getVideo() {
            return video;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getLecturer() {
            return lecturer;
        }
    }
}
