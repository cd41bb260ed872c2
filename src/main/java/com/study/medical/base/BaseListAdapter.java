/*
 * Base for ListView adapters over a list of T: setData replaces the list, addData appends to it,
 * both refresh the view, and subclasses supply getView.
 */
package com.study.medical.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器基类，持有数据列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one so getCount always works; a non-null list is kept by
        // reference, not copied.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            // Appends into the current list, which may be the caller's list from setData, so that
            // list must accept addAll.
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change whenever the data shifts.
        return position;
    }
}
