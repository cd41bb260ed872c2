/*
 * Shows one lesson's details, which are passed in as a serializable argument. newInstance stores
 * the data object in the bundle under "data". initView reads it back and copies its title,
 * content, exam day, listen, exam count and effect into six text views.
 */
package com.study.medical.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseFragment;
import com.study.medical.ui.entity.MyLessonDetailData;

public class MyLessonDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_examdate)
    TextView tvExamdate;
    @BindView(R.id.tv_lessondate)
    TextView tvLessondate;
    @BindView(R.id.tv_examcount)
    TextView tvExamcount;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    /**
     * This starts as an empty object and is replaced in initView by the object from the arguments.
     */
    private MyLessonDetailData myLessonDetailData = new MyLessonDetailData();

    public static MyLessonDetailFragment newInstance(MyLessonDetailData data) {
        MyLessonDetailFragment f = new MyLessonDetailFragment();
        Bundle b = new Bundle();
        // The data is stored under "data", the key initView reads, so the entity must stay
        // Serializable for the bundle.
        b.putSerializable("data", data);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mylessondetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // The arguments are read with no null check, so the fragment has to be created through
        // newInstance.
        myLessonDetailData = (MyLessonDetailData) getArguments().getSerializable("data");
        tvTitle.setText(myLessonDetailData.getTitle());
        tvDetail.setText(myLessonDetailData.getContent());
        tvExamdate.setText(myLessonDetailData.getExamday());
        tvLessondate.setText(myLessonDetailData.getListen());
        tvExamcount.setText(myLessonDetailData.getExamcount());
        tvEffect.setText(myLessonDetailData.getEffect());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
