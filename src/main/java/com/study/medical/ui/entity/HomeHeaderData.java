package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A home icon (options/homeiconlist); type is numeric text: 1 course, 2 questions, 3 web url.
 */
public class HomeHeaderData extends BaseData {

    public String icon;
    public String title;
    /**
     * Compare as text, for example "1".equals(type); a null type matches none of 1, 2 or 3.
     */
    public String type;
    public String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
