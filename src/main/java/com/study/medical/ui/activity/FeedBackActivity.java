/*
 * Collects free-text feedback from one edit field and submits it through the presenter when the
 * toolbar's right-hand text is tapped. On a successful reply it shows a toast and closes; on an
 * error it shows the message. The text watcher keeps a trimmed copy of the field, and the submit
 * handler sends that copy.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.frame.contract.FeedbackContract;
import com.study.medical.ui.frame.model.FeedbackModel;
import com.study.medical.ui.frame.presenter.FeedbackPresenter;

import java.util.List;

public class FeedBackActivity extends BaseMvpActivity<FeedbackPresenter, FeedbackModel> implements FeedbackContract.View {
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Starts empty, so a submit before any typing sends an empty string. The watcher below
     * overwrites it on every edit.
     */
    private String feedBack = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getResources().getString(R.string.feed_back));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarRightText("提交");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so leading and trailing whitespace is never sent.
                feedBack = editText.getText().toString().trim();
            }
        });
    }

    @Override
    protected void onToolbarRightClick() {
        super.onToolbarRightClick();
        // Reads the watcher's copy rather than reading the field at click time.
        mPresenter.feedback(feedBack);
    }

    @Override
    public void feedbackSuccess(List<String> data) {
        ToastUtils.showShortToast(this, "反馈成功");
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
