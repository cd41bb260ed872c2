/*
 * Shows the chapters of one course category in an expandable list. initView reads the category id,
 * builds the adapter, hides the group indicator and asks the presenter for the user's lesson list.
 * getUserLessonListSuccess hands a non-empty list to the adapter, attaches it and opens the first
 * group.
 */
package com.study.medical.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.adapter.MyLessonChapterAdapter;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;
import com.study.medical.ui.frame.model.LessonChapterModel;
import com.study.medical.ui.frame.presenter.LessonChapterPresenter;

import java.util.List;

public class MyLessonChapterFragment extends BaseMvpFragment<LessonChapterPresenter, LessonChapterModel> implements LessonChapterContract.View {
    @BindView(R.id.exl_lesson)
    ExpandableListView exlLesson;
    private MyLessonChapterAdapter adapter;
    /**
     * This starts as an empty string and is replaced in initView by the "id" argument.
     */
    private String category_id = "";
    public static MyLessonChapterFragment newInstance(String id) {
        MyLessonChapterFragment f = new MyLessonChapterFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_lessonchapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        category_id = getArguments().getString("id");
        adapter = new MyLessonChapterAdapter(mContext);
        // Passing null removes the default expand/collapse arrow from each group row.
        exlLesson.setGroupIndicator(null);
        exlLesson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Log.d(TAG, "child is click ! ");
                // Returning false leaves the click unconsumed, so the list's default child
                // handling still runs.
                return false;
            }
        });
        // The request is sent only after the adapter exists, because the reply writes into it.
        mPresenter.getUserLessonList(category_id);
    }

    @Override
    public void getLessonIndexSuccess(LessonChapterListData data) {

    }

    @Override
    public void getUserLessonListSuccess(List<LessonChapterData> list) {
        if (list != null && list.size() > 0) {

            adapter.setData(list);
            // The adapter is attached only after its data is set, and only for a non-empty list. A
            // null or empty reply leaves the list with no adapter.
            exlLesson.setAdapter(adapter);
            // Group 0 is sure to exist here because the list was checked to be non-empty.
            exlLesson.expandGroup(0);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }
}
