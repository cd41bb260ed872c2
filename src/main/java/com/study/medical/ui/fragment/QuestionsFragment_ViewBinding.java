/*
 * Wires a QuestionsFragment to the views of its inflated layout. The constructor looks up each
 * view by id, stores it in the fragment's fields, and routes clicks on two of them to the
 * fragment's onViewClicked. It keeps those two views so their listeners can be removed later.
 * unbind reverses this work and may run only once; after it, the fragment's fields are null.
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

public class QuestionsFragment_ViewBinding<T extends QuestionsFragment> implements Unbinder {
    protected T target;

    /**
     * Both click targets are kept here only so unbind can detach their listeners.
     */
    private View viewMyQuestions;
    private View viewEdtSearch;

    @UiThread
    public QuestionsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        // findRequiredView throws IllegalStateException, with the quoted field and method text in
        // its message, when the layout lacks this id, so a missing view fails at bind time rather
        // than on first use.
        View view = Utils.findRequiredView(source, R.id.tv_my_questions, "field 'tvMyQuestions' and method 'onViewClicked'");
        target.tvMyQuestions = Utils.castView(view, R.id.tv_my_questions, "field 'tvMyQuestions'", TextView.class);
        viewMyQuestions = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", ListView.class);
        target.exlQuestion = Utils.findRequiredViewAsType(source, R.id.exl_question, "field 'exlQuestion'", ExpandableListView.class);
        // The search box is bound only for its click and gets no fragment field; it shares the
        // onViewClicked handler, which receives the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.edt_search, "method 'onViewClicked'");
        viewEdtSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSearchClear = null;
        target.tvMyQuestions = null;
        target.lvQuestion = null;
        target.exlQuestion = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment through the
        // captured target.
        viewMyQuestions.setOnClickListener(null);
        viewMyQuestions = null;
        viewEdtSearch.setOnClickListener(null);
        viewEdtSearch = null;

        this.target = null;
    }
}
