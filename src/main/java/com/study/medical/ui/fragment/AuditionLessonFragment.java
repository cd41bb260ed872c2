/*
 * Shows a category's trial-lesson summary: the exam count and dates, the first trial lesson, the
 * first exam, and links to fuller lists. newInstance stores the category id and code as arguments,
 * and initView reads them and asks the presenter for the summary. The success callback fills the
 * views and keeps the data. The click handler then uses the stored id and code for the list and
 * question screens, and the stored data for the first lesson's video and details sent to the
 * player.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.GlideImageUtils;
import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.AuditionLessonListActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.activity.QuestionChapterActivity;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.MainAuditionLessonData;
import com.study.medical.ui.frame.contract.AuditionLessonContract;
import com.study.medical.ui.frame.model.AuditionLessonModel;
import com.study.medical.ui.frame.presenter.AuditionLessonPresenter;

import java.util.List;

/**
 * 试听课程Fragment
 **/
public class AuditionLessonFragment extends BaseMvpFragment<AuditionLessonPresenter, AuditionLessonModel> implements AuditionLessonContract.View {

    @BindView(R.id.tv_examcount)
    TextView tvExamcount;
    @BindView(R.id.tv_examdate)
    TextView tvExamdate;
    @BindView(R.id.tv_lessondate)
    TextView tvLessondate;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_exam_title)
    TextView tvExamTitle;
    @BindView(R.id.tv_more_lesson)
    TextView tvMoreLesson;

    private String category_id;
    private String category_code;

    /**
     * Use this rather than the constructor: initView reads the "id" and "code" arguments, and
     * getArguments() would be null without them.
     */
    public static AuditionLessonFragment newInstance(String id, String code) {
        AuditionLessonFragment f = new AuditionLessonFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("code", code);
        f.setArguments(b);
        return f;
    }

    /**
     * Set only by a non-null success callback and null until then, which the lesson click checks
     * before reading it.
     */
    private MainAuditionLessonData mainAuditionLessonData = null;

    @Override
    protected int initLayout() {
        return R.layout.fragment_auditionlesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Kept in fields because the more-lessons and more-exams clicks pass the same id and code
        // on to their screens.
        category_id = getArguments().getString("id");
        category_code = getArguments().getString("code");
        mPresenter.getMianAudition(category_id,category_code);
    }

    @Override
    public void getCategorySuccess(List<CourseData> list) {

    }

    /**
     * Fills the header from the first lesson and first exam only; an empty lesson or exam list
     * leaves its part blank.
     */
    @Override
    public void getMianAuditionSuccess(MainAuditionLessonData data) {

        // A null result leaves every view and the stored data as they were.
        if(data !=null){

            mainAuditionLessonData = data;

            tvExamcount.setText(data.getExamcount());
            tvExamdate.setText(data.getExamdate());
            tvLessondate.setText(data.getLessondate());

            if (data.getLesson().size() > 0) {
                tvTitle.setText(data.getLesson().get(0).getTitle());
                // The lecturer's name is shown after a fixed 讲师： prefix.
                tvTime.setText("讲师：" +data.getLesson().get(0).getLecturer());
                GlideImageUtils.loadImage(data.getLesson().get(0).getPic(), img);
            }

            if (data.getExam().size() > 0) {
                tvExamTitle.setText(data.getExam().get(0).getTitle());
            }
        }


    }

    @Override
    public void showErrorMsg(String msg) {
        // A load failure only shows a toast; the views keep whatever they showed before.
        ToastUtils.showShortToast(mContext, msg);

    }

    /**
     * Each tap is routed by view id. Only the lesson row depends on loaded data; the two "more"
     * links work at once from the arguments.
     */
    @OnClick({R.id.tv_more_lesson, R.id.rl_lesson, R.id.tv_more_exam})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_lesson:
                Intent intent = new Intent(mContext, AuditionLessonListActivity.class);
                intent.putExtra("id",category_id);
                intent.putExtra("code",category_code);
                startActivity(intent);
                break;
            // Does nothing before getMianAuditionSuccess has stored data with a lesson, or if the
            // load failed.
            case R.id.rl_lesson:
                if (mainAuditionLessonData == null || mainAuditionLessonData.getLesson().isEmpty()) {
                    break;
                }

                Intent playerIntent = new Intent(getContext(), PlayerActivity.class);
                // The player gets the first lesson's video url, cover picture, title, id and
                // category id, so the lesson played is the same one shown in the header.
                playerIntent.putExtra("url", mainAuditionLessonData.getLesson().get(0).getVideo());
                playerIntent.putExtra("pic", mainAuditionLessonData.getLesson().get(0).getPic());
                playerIntent.putExtra("title", mainAuditionLessonData.getLesson().get(0).getTitle());
                playerIntent.putExtra("id",mainAuditionLessonData.getLesson().get(0).getId());
                playerIntent.putExtra("category_id",mainAuditionLessonData.getLesson().get(0).getCategory_id());
                startActivity(playerIntent);
                break;
            case R.id.tv_more_exam:
                Intent examIntent = new Intent(mContext, QuestionChapterActivity.class);
                examIntent.putExtra("id",category_id);
                examIntent.putExtra("code",category_code);
                startActivity(examIntent);
                break;
        }
    }
}
