/*
 * Shows one question and its reply read-only. The id extra is passed to the presenter's getAnswer,
 * and the reply fills two disabled text fields.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;
import com.study.medical.ui.frame.contract.AnswerContract;
import com.study.medical.ui.frame.model.AnswerModel;
import com.study.medical.ui.frame.presenter.AnswerPresenter;

import java.util.List;

/**
 * 答疑详情
 */

public class AnswerDetailActivity extends BaseMvpActivity<AnswerPresenter,AnswerModel> implements AnswerContract.View {
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_more)
    EditText edtMore;


    private String id = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_answerdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.answer_detail));
        setToolbarLeftImageView(R.mipmap.ic_back_black);

        id = getIntent().getStringExtra("id");
        mPresenter.getAnswer(id);
        // Disabling both fields keeps them from being edited, so they only display text.
        edtTitle.setEnabled(false);
        edtMore.setEnabled(false);

    }

    @Override
    public void answerSuccess(List<AnswerData> data) {

    }

    @Override
    public void addAnswerSuccess(AddAnswerData data) {

    }

    @Override
    public void getAnswerSuccess(AddAnswerData answerData) {
        if (answerData != null) {
            // The title and content share the top field, separated by a blank line. For example,
            // title "T" and content "C" give "T", an empty line, then "C".
            edtTitle.setText(answerData.getTitle() + "\n\n" + answerData.getContent());
            edtMore.setText(answerData.getAnswer());
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
