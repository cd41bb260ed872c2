/*
 * ButterKnife binding for CourseFragment. The constructor looks up four views into the fragment's
 * fields and wires two of them, the my-class text and the search box, to onViewClicked. unbind
 * reverses this, and may be called only once.
 */
package com.study.medical.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.medical.R;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners it set on these two views.
   */
  private View view2131755397;

  private View view2131755470;

  @UiThread
  public CourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at bind time if the id is missing from the layout, and the
    // error message names the field.
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_class, "field 'tvMyClass' and method 'onViewClicked'");
    target.tvMyClass = Utils.castView(view, R.id.tv_my_class, "field 'tvMyClass'", TextView.class);
    view2131755397 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", ListView.class);
    target.exlCourse = Utils.findRequiredViewAsType(source, R.id.exl_course, "field 'exlCourse'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.edt_search, "method 'onViewClicked'");
    view2131755470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchClear = null;
    target.tvMyClass = null;
    target.lvCourse = null;
    target.exlCourse = null;

    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755470.setOnClickListener(null);
    view2131755470 = null;

    this.target = null;
  }
}
