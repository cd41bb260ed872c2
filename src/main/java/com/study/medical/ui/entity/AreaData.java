package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * One province, city or district (api/area); pathid is the key of the next level.
 */
public class AreaData extends BaseData {

    public String pathid;
    /**
     * The underscore spelling is the response key, so keep it when renaming the getter.
     */
    public String area_name;

    public String getPathid() {
        return pathid;
    }

    public String getArea_name() {
        return area_name;
    }
}
