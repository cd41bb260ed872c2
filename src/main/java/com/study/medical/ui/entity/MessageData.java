/*
 * Carries the news tab list and one page of items. Each item has the same four fields as
 * MainData's news, and MessageAdapter binds its title, time and picture.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * News tabs and one page of news items (api/news).
 */
public class MessageData extends BaseData {

    public List<TypeBean> type;
    /**
     * MessageAdapter's last-row callback fires again only after its item count changes, so each
     * loaded page must change the list size to trigger another load.
     */
    public List<ListBean> list;

    public List<TypeBean> getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class TypeBean {
        public String name;
        public String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    public static class ListBean {
        public String title;
        public String pic;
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
