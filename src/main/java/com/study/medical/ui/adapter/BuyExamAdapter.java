/*
 * Rows built by NameListAdapter: the package name on the left and the final price, prefixed with
 * ¥, as the info text.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.BuyExamData;

/**
 * 可购买的题库套餐：套餐名，右侧价格
 */
public class BuyExamAdapter extends NameListAdapter<BuyExamData> {

    public BuyExamAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(BuyExamData item) {
        return item.getPackage_name();
    }

    @Override
    protected String getInfo(BuyExamData item) {
        return "¥" + item.getFinalprice();
    }
}
