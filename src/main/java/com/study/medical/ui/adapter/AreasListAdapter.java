/*
 * Area picker list: each row shows area_name, and the info column shows > at every level except
 * district.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.AreaData;

/**
 * 省市区选择列表；省、市级的行带下一级箭头
 */
public class AreasListAdapter extends NameListAdapter<AreaData> {
    private String type;

    public AreasListAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * @param type "province"、"city" 或 "district"
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected String getName(AreaData item) {
        return item.getArea_name();
    }

    @Override
    protected String getInfo(AreaData item) {
        // Checked against the current type on every row, and a null type also shows the arrow;
        // setType alone does not redraw, so the rows change only when the list next rebuilds.
        return "district".equals(type) ? null : ">";
    }
}
