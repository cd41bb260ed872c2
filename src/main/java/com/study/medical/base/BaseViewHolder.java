/*
 * ViewHolder base that inflates the given layout for the parent and binds the subclass's
 * ButterKnife fields to the resulting item view.
 */
package com.study.medical.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * RecyclerView的ViewHolder基类，加载布局并绑定控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
