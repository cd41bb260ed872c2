/*
 * Mirrors the nested play-info response: an object holding a list of entries, each with one play
 * URL.
 */
package com.study.medical.ui.entity;

import com.google.gson.annotations.SerializedName;
import com.study.medical.base.BaseData;

import java.util.List;

/**
 * Play info of a video (lesson/getalivodinfo), keys as in the GetPlayInfo response; the
 * lower-camel spellings are accepted too.
 */
public class VideoData extends BaseData {

    /**
     * Gson reads either spelling of the key into this field and writes the PascalCase one when
     * serializing. The same rule applies to the two nested keys below.
     */
    @SerializedName(value = "PlayInfoList", alternate = {"playInfoList"})
    public PlayInfoListBean playInfoList;

    public PlayInfoListBean getPlayInfoList() {
        return playInfoList;
    }

    public static class PlayInfoListBean {
        @SerializedName(value = "PlayInfo", alternate = {"playInfo"})
        public List<PlayInfoBean> playInfo;

        public List<PlayInfoBean> getPlayInfo() {
            return playInfo;
        }

        public static class PlayInfoBean {
            /**
             * Each entry holds one play URL; nothing here chooses which entry to use.
             */
            @SerializedName(value = "PlayURL", alternate = {"playURL"})
            public String playURL;

            public String getPlayURL() {
                return playURL;
            }
        }
    }
}
