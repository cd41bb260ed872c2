/*
 * Favourites category list whose rows show each CollectData name through NameListAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.CollectData;

/**
 * 收藏分类列表
 */
public class CollectAdapter extends NameListAdapter<CollectData> {

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(CollectData item) {
        return item.getName();
    }
}
