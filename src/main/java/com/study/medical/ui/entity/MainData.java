/*
 * Wraps the home page's news list. Each item carries the title, picture and time that
 * HomeMessageHolder shows, and the url it opens on click.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * The home news (api/main).
 */
public class MainData extends BaseData {

    public List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        public String title;
        public String pic;
        /**
         * time is kept as text and shown unchanged.
         */
        public String time;
        public String url;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
