/*
 * Form for posting a new question. A shared text watcher keeps title and more in step with the two
 * fields. The submit tap checks that both are non-empty before asking the presenter to add the
 * question. On success the screen returns RESULT_OK and closes, and AnswerActivity uses that to
 * reload its list.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 提问
 */

public class AddAnswerActivity extends BaseMvpActivity<AnswerPresenter,AnswerModel> implements AnswerContract.View {
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_more)
    EditText edtMore;

    /**
     * Both start empty, so tapping submit before typing fails the title check.
     */
    private String title = "";
    private String more = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_addanswer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.add_answer));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        edtTitle.addTextChangedListener(onTextWatcher);
        edtMore.addTextChangedListener(onTextWatcher);
    }

    /**
     * 输入监听
     */
    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Both fields share this watcher, so an edit to either one rereads both into title and
        // more.
        @Override
        public void afterTextChanged(Editable editable) {
            title = edtTitle.getText().toString();
           more = edtMore.getText().toString();
        }
    };


    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // The title is checked first, so when both fields are empty only the title message is
        // shown.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(this, "标题不能为空,请重新输入");
        } else if (TextUtils.isEmpty(more)) {
            ToastUtils.showShortToast(this, "描述不能为空，请重新输入");
        } else {
            mPresenter.addAnswer(title, more);
        }
    }

    @Override
    public void answerSuccess(List<AnswerData> data) {

    }

    @Override
    public void addAnswerSuccess(AddAnswerData data) {
        // A null reply shows nothing and keeps the form open, so the user can submit again.
        if (data != null) {
            ToastUtils.showShortToast(this,"提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getAnswerSuccess(AddAnswerData answerData) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this,msg);
    }
}
