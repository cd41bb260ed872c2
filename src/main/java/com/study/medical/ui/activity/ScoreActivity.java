/*
 * Shows the result of one finished exam. initView reads type_id and type_code from the launching
 * intent, creates an empty answer-grid adapter and asks the presenter for the results. When
 * getExamResultsSuccess is called back, it fills the summary labels and hands the collected
 * answers to the grid adapter.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.AnswerCardAdapter;
import com.study.medical.ui.entity.ExamCardData;
import com.study.medical.ui.entity.ExamResultsData;
import com.study.medical.ui.frame.contract.ResultContract;
import com.study.medical.ui.frame.model.ResultModel;
import com.study.medical.ui.frame.presenter.ResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseMvpActivity<ResultPresenter, ResultModel> implements ResultContract.View {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_wrong)
    TextView tvWrong;
    @BindView(R.id.tv_right_sec)
    TextView tvRightSec;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_answer)
    GridView gvAnswer;
    /**
     * Identify which exam's results to fetch. initView overwrites them with intent extras, which
     * are null if an extra is absent.
     */
    private String type_id = "";
    private String type_code = "";

    private AnswerCardAdapter adapter;
    /**
     * Accumulates answers and is never cleared, so a second results callback would append to the
     * first list.
     */
    private List<String> answerList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarTitleText(getString(R.string.score));
        Intent intent = getIntent();
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");

        adapter = new AnswerCardAdapter(this);
        gvAnswer.setAdapter(adapter);
        mPresenter.getExamResults(type_id, type_code);
    }

    @Override
    public void getExamCardSuccess(ExamCardData data) {

    }

    @Override
    public void getExamResultsSuccess(ExamResultsData data) {
        // A null result leaves the labels and the grid unchanged. Each label joins a caption and a
        // value with a newline so they show on separate lines.
        if (data != null) {
            tvScore.setText(data.getExamlist().getScore() + "分");
            tvTime.setText("用时（分）\n" + data.getUser_exam().getMinute());
            tvRight.setText("正确（题）\n" + data.getUser_exam().getFit());
            tvWrong.setText("错误（题）\n" + data.getUser_exam().getWrong());
            tvRightSec.setText("正确率\n" + data.getUser_exam().getRate());
            tvTitle.setText(data.getExamlist().getText());

            // Copies only each exam item's answer, in the order received, so grid position i
            // matches item i.
            for (int i = 0; i < data.getExamlist().getExam().size(); i++) {
                answerList.add(data.getExamlist().getExam().get(i).getAnswer());
            }
            adapter.setData(answerList);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
