/*
 * Shows an exam answer card: done and not-done counts, the subject title and a grid of that
 * subject's exam items. The exam type is picked by the type_id and type_code extras, which go
 * straight to the presenter's getExamCard request.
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

/**
 * 答题卡
 */

public class AnswerCardActivity extends BaseMvpActivity<ResultPresenter, ResultModel> implements ResultContract.View {
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_no_done)
    TextView tvNoDone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_answer)
    GridView gvAnswer;


    private AnswerCardAdapter adapter;

    private String type_id = "";
    private String type_code = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_answercard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarTitleText(getString(R.string.answer_card));

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults before the request is made.
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");

        adapter = new AnswerCardAdapter(this);
        gvAnswer.setAdapter(adapter);

        mPresenter.getExamCard(type_id, type_code);
    }

    @Override
    public void getExamCardSuccess(ExamCardData data) {
        // The counts, title and grid are all filled from the one reply; a null reply changes none
        // of them.
        if (data != null) {
            tvDone.setText("已做：" + data.getAlready());
            tvNoDone.setText("未做：" + data.getUnfinished());
            tvTitle.setText(data.getSubject().getText());
            // The grid gets the exam list of the subject whose text is shown as the title.
            adapter.setData(data.getSubject().getExam());
        }
    }

    @Override
    public void getExamResultsSuccess(ExamResultsData data) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
