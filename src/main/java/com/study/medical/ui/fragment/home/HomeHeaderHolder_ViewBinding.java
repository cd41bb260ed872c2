/*
 * Looks up the four slot containers, icons and titles in a HomeHeaderHolder's layout and stores
 * them in the holder as three arrays. unbind sets those arrays to null and can run only once.
 */
package com.study.medical.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.medical.R;

public class HomeHeaderHolder_ViewBinding<T extends HomeHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Array order follows ids 1 to 4, matching the slot index onBindData uses, so element i of
        // each of the three arrays belongs to the same slot.
        target.itemParents = Utils.arrayOf(
                Utils.findRequiredView(source, R.id.ll_item1, "field 'itemParents'"),
                Utils.findRequiredView(source, R.id.ll_item2, "field 'itemParents'"),
                Utils.findRequiredView(source, R.id.ll_item3, "field 'itemParents'"),
                Utils.findRequiredView(source, R.id.ll_item4, "field 'itemParents'"));
        // findRequiredViewAsType throws IllegalStateException if an id is missing, and also when
        // the view found is not an ImageView.
        target.itemIcons = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.ic_item_1, "field 'itemIcons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ic_item_2, "field 'itemIcons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ic_item_3, "field 'itemIcons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ic_item_4, "field 'itemIcons'", ImageView.class));
        target.itemTexts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.txt_item_1, "field 'itemTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.txt_item_2, "field 'itemTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.txt_item_3, "field 'itemTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.txt_item_4, "field 'itemTexts'", TextView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemParents = null;
        target.itemIcons = null;
        target.itemTexts = null;

        this.target = null;
    }
}
