/*
 * Shows the chapters of one lesson category as an expandable list and opens a lesson's detail
 * screen when a child row is tapped. The category id arrives in the "id" extra and is sent to the
 * presenter to request the user's chapter list. The list comes back through
 * getUserLessonListSuccess, which fills the adapter. The same category id is forwarded to the
 * detail screen together with the tapped lesson's id.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.MyLessonChapterAdapter;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;
import com.study.medical.ui.frame.model.LessonChapterModel;
import com.study.medical.ui.frame.presenter.LessonChapterPresenter;

import java.util.List;

/**
 * 我的课程章
 */
public class MyLessonChapterActivity extends BaseMvpActivity<LessonChapterPresenter, LessonChapterModel> implements LessonChapterContract.View {

    @BindView(R.id.exl_lesson)
    ExpandableListView exlLesson;
    private MyLessonChapterAdapter adapter;
    private String category_id="";

    @Override
    protected int initLayout() {
        return R.layout.activity_lessonchapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.lesson_chapter));
        setToolbarLeftImageView(R.mipmap.ic_back_black);

        Intent intent = getIntent();
        // getStringExtra returns null when no "id" extra was sent, replacing the empty-string
        // default.
        category_id = intent.getStringExtra("id");

        adapter = new MyLessonChapterAdapter(this);
        // Passing null removes the list's built-in expand/collapse indicator.
        exlLesson.setGroupIndicator(null);

        mPresenter.getUserLessonList(category_id);

        exlLesson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Intent intent1 = new Intent(MyLessonChapterActivity.this,MyLessonDetailActivity.class);
                intent1.putExtra("category_id",category_id);
                // Looks up the lesson by position: the group index selects the chapter, and the
                // child index selects the lesson inside that chapter's getLesson() list.
                intent1.putExtra("id", adapter.getGroup(groupPosition).getLesson().get(childPosition).getId());
                startActivity(intent1);
                return false;
            }
        });

    }

    @Override
    public void getLessonIndexSuccess(LessonChapterListData data) {

    }

    @Override
    public void getUserLessonListSuccess(List<LessonChapterData> list) {
        if (list != null && list.size() > 0) {

            adapter.setData(list);
            // The adapter is attached only after data arrives. A null or empty list leaves the
            // view with no adapter, so expandGroup(0) is reached only when group 0 exists.
            exlLesson.setAdapter(adapter);
            exlLesson.expandGroup(0);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this,msg);
    }
}
