/*
 * Resets a password by phone number in three server steps: send an SMS code, verify the code, then
 * submit the new password. The send button requests a code and starts a countdown on itself. The
 * next-step button checks the input locally and asks the presenter to verify the code. The
 * presenter's verify-success callback then submits the password, and that success closes the
 * screen. The three string fields are shared by the click handler and the text watcher, and the
 * watcher enables next-step only when all three are non-blank.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyratro.library.utils.CountTimer;
import com.cyratro.library.utils.StringUtils;
import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.frame.contract.ForgetPwdContract;
import com.study.medical.ui.frame.model.ForgetPwdModel;
import com.study.medical.ui.frame.presenter.ForgetPwdPresenter;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPwdPresenter, ForgetPwdModel> implements ForgetPwdContract.View {
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.btn_validate_send)
    Button btnValidateSend;
    @BindView(R.id.ll_re_validate)
    LinearLayout llReValidate;
    @BindView(R.id.edt_validate)
    EditText edtValidate;
    @BindView(R.id.cbx_password_show)
    CheckBox cbxPasswordShow;
    @BindView(R.id.ll_re_password)
    LinearLayout llRePassword;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    /**
     * These are shared copies of the three inputs. Both onClick and the watcher refresh them, and
     * verifycodeSuccess reads them.
     */
    String userName;
    String validate;
    String password;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the presence of the "key" extra matters; its value is never read. Apart from the
        // title, the flow below is identical either way.
        if (getIntent().getSerializableExtra("key") != null) {
            setToolbarTitleText(getString(R.string.change_password));
        } else {
            setToolbarTitleText(getString(R.string.forget_password));
        }
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        edtUsername.addTextChangedListener(onTextWatcher);
        edtValidate.addTextChangedListener(onTextWatcher);
        edtPassword.addTextChangedListener(onTextWatcher);
    }

    @OnClick({R.id.btn_validate_send, R.id.btn_next_step})
    public void onClick(View view) {
        // All three inputs are re-read on every click, so either branch works with current values.
        userName = edtUsername.getText().toString();
        password = edtPassword.getText().toString();
        validate = edtValidate.getText().toString();
        switch (view.getId()) {
            case R.id.btn_validate_send:
                // The phone check requires a non-blank value of exactly 11 characters. For
                // example, a 10-character entry gets the toast, and no code is requested.
                if (!StringUtils.isBlank(userName) && userName.length() == 11) {
                    // The countdown on the send button starts before the request is made, and
                    // nothing here stops it if the request fails.
                    CountTimer countTimer = new CountTimer(btnValidateSend, 60, 1);
                    countTimer.start();
                    // The same "FORGET" type string is passed to both sendsmscode and verifycode.
                    mPresenter.sendsmscode(userName, "FORGET");
                } else {
                    ToastUtils.showLongToast(this, "请填写正确的手机号");
                }
                break;
            case R.id.btn_next_step:
                // Same phone check as the send branch. After it, the code and then the password
                // are checked in that order, so only the first missing one is reported.
                if (!StringUtils.isBlank(userName) && userName.length() == 11) {
                    if (StringUtils.isBlank(validate)) {
                        ToastUtils.showLongToast(this, R.string.validate_null);
                    } else if (StringUtils.isBlank(password)) {
                        ToastUtils.showLongToast(this, R.string.password_null);
                    } else {
                        // The label changes before the verification result is known, and nothing
                        // here restores it on failure.
                        btnNextStep.setText(this.getString(R.string.confirm));
                        // This only verifies the code. The password is submitted later, from
                        // verifycodeSuccess.
                        mPresenter.verifycode(userName, validate, "FORGET");
                    }
                } else {
                    ToastUtils.showLongToast(this, "请填写正确的手机号");
                }
                break;
        }
    }

    @OnCheckedChanged(R.id.cbx_password_show)
    public void onCheckPasswordShow(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        edtPassword.postInvalidate();
        // After the switch, the cursor is placed at the end of the current text.
        CharSequence charSequence = edtPassword.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    protected void onToolbarLeftClick() {
        super.onToolbarLeftClick();
        finish();
    }

    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            userName = edtUsername.getText().toString();
            validate = edtValidate.getText().toString();
            password = edtPassword.getText().toString();
            // Enabling depends only on all three fields being non-blank. The 11-character phone
            // rule is enforced in onClick instead.
            if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(validate) && StringUtils.isNotBlank(password)) {
                btnNextStep.setEnabled(true);
            } else {
                btnNextStep.setEnabled(false);
            }
        }
    };

    @Override
    public void sendsmscodeSuccess(Object data) {
        ToastUtils.showShortToast(this, this.getString(R.string.validate_success));
    }

    @Override
    public void verifycodeSuccess(String data) {
        // Uses the copies the watcher and the click keep, so an edit made while verification is
        // pending is sent too.
        mPresenter.forgetpwd(userName, validate, password);
    }

    @Override
    public void forgetpwdSuccess(String data) {
        // The server's returned string is shown directly as the toast text.
        ToastUtils.showShortToast(this, data);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
