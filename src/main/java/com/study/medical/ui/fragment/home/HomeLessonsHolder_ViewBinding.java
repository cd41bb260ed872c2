/*
 * Connects a HomeLessonsHolder to its layout. The more and change buttons go into single fields,
 * and each slot's title, picture and container go into three-element arrays in slot order. unbind
 * nulls all five fields and throws if called a second time.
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

public class HomeLessonsHolder_ViewBinding<T extends HomeLessonsHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeLessonsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another type, throws IllegalStateException with the quoted
        // field name in its message.
        target.tvMoreLesson = Utils.findRequiredViewAsType(source, R.id.tv_more_lesson, "field 'tvMoreLesson'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.tvLessons = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.tv_lesson1, "field 'tvLessons'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_lesson2, "field 'tvLessons'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_lesson3, "field 'tvLessons'", TextView.class));
        target.ivLessons = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.iv_lesson1, "field 'ivLessons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_lesson2, "field 'ivLessons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_lesson3, "field 'ivLessons'", ImageView.class));
        // Containers are bound as plain View, since the holder uses only their visibility and
        // click listener.
        target.vLessons = Utils.arrayOf(
                Utils.findRequiredView(source, R.id.rl_lesson1, "field 'vLessons'"),
                Utils.findRequiredView(source, R.id.rl_lesson2, "field 'vLessons'"),
                Utils.findRequiredView(source, R.id.rl_lesson3, "field 'vLessons'"));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMoreLesson = null;
        target.tvChange = null;
        target.tvLessons = null;
        target.ivLessons = null;
        target.vLessons = null;

        // Clearing target is what makes the null check above fail on a repeated call.
        this.target = null;
    }
}
