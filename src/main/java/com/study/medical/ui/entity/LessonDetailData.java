/*
 * Holds a course's title and text, a list of picture entries and a list of packages. Each package
 * keeps its name, final price, purchase state and payment data, plus a selected flag changed
 * through setSelected.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * A course's detail with its pictures and packages (lesson/detail); selected is set by the client.
 */
public class LessonDetailData extends BaseData {

    public String title;
    public String content;
    public List<PiclistBean> piclist;
    public List<SetmealBean> setmeal;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    public List<SetmealBean> getSetmeal() {
        return setmeal;
    }

    public static class PiclistBean {
        public String pic;

        public String getPic() {
            return pic;
        }
    }

    public static class SetmealBean {
        public String package_name;
        public String finalprice;
        /**
         * purchased is an int, unlike the string fields around it, so a missing value reads as 0.
         */
        public int purchased;
        public String paydata;
        /**
         * Defaults to false; nothing here links the flags of different packages, so keeping to a
         * single choice is up to the caller.
         */
        public boolean selected;

        public String getPackage_name() {
            return package_name;
        }

        public String getFinalprice() {
            return finalprice;
        }

        public int getPurchased() {
            return purchased;
        }

        public String getPaydata() {
            return paydata;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
