/*
 * Binds the activity's expandable list and refresh layout fields to views found by id in the given
 * root view, and clears them again on unbind. findRequiredViewAsType fails when a view is missing
 * or has the wrong type. unbind works once, and a second call throws.
 */
package com.study.medical.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyratro.library.widget.pulltorefresh.RefreshLayout;
import com.study.medical.R;

public class AuditionLessonListActivity_ViewBinding<T extends AuditionLessonListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuditionLessonListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.exlLesson = Utils.findRequiredViewAsType(source, R.id.exl_lesson, "field 'exlLesson'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lesson_list, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exlLesson = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
