/*
 * Collects a phone number, an SMS code and a password, then registers through the presenter in
 * three asynchronous steps: send the code, verify it, register. The userName, validate and
 * password fields are shared state. Both the text watcher and the click handler write them, and
 * verifycodeSuccess reads them later. Registration therefore uses whatever the inputs held at the
 * last write. The next-step button stays disabled until all three inputs are non-blank, and a
 * successful registration closes the screen.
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

import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.utils.CountTimer;
import com.cyratro.library.utils.StringUtils;
import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.frame.contract.RegisterContract;
import com.study.medical.ui.frame.model.RegisterModel;
import com.study.medical.ui.frame.presenter.RegisterPresenter;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_validate)
    EditText edtValidate;
    @BindView(R.id.btn_validate_send)
    Button btnValidateSend;
    @BindView(R.id.ll_re_validate)
    LinearLayout llReValidate;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.cbx_password_show)
    CheckBox cbxPasswordShow;
    @BindView(R.id.ll_re_password)
    LinearLayout llRePassword;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Snapshots of the three inputs. They are refreshed on every edit and every click, and
     * verifycodeSuccess reads them when the presenter answers.
     */
    String userName;
    String validate;
    String password;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    /**
     * One watcher serves all three inputs, so editing any of them re-evaluates whether the
     * next-step button is enabled.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.btn_register));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        edtUsername.addTextChangedListener(onTextWatcher);
        edtValidate.addTextChangedListener(onTextWatcher);
        edtPassword.addTextChangedListener(onTextWatcher);
    }

    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Reads all three inputs rather than using s, because the button depends on every field.
        // For example, a filled phone and code with a blank password leaves the button disabled.
        @Override
        public void afterTextChanged(Editable s) {
            userName = edtUsername.getText().toString();
            validate = edtValidate.getText().toString();
            password = edtPassword.getText().toString();
            if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(validate) && StringUtils.isNotBlank(password)) {
                btnNextStep.setEnabled(true);
            } else {
                btnNextStep.setEnabled(false);
            }
        }
    };

    /**
     * Re-reads the inputs rather than relying on the watcher's copies, so the checks below see the
     * current text.
     */
    @OnClick({R.id.btn_validate_send, R.id.btn_next_step})
    public void onClick(View view) {
        userName = edtUsername.getText().toString();
        password = edtPassword.getText().toString();
        validate = edtValidate.getText().toString();
        switch (view.getId()) {
            case R.id.btn_validate_send:
                // A code is requested only for a non-blank number exactly 11 characters long. The
                // countdown on the send button starts before the request, whether or not the
                // request later succeeds.
                if (!StringUtils.isBlank(userName) && userName.length() == 11) {
                    CountTimer countTimer = new CountTimer(btnValidateSend, 60, 1);
                    countTimer.start();
                    mPresenter.sendsmscode(userName, "REGISTER");
                } else {
                    ToastUtils.showLongToast(this, "请填写正确的手机号");
                }
                break;
            case R.id.btn_next_step:
                // Checks run in the order phone, code, password, and only the first problem is
                // reported. A bad phone number stops here before the code and password are
                // examined.
                if (StringUtils.isBlank(userName) || userName.length() != 11) {
                    ToastUtils.showLongToast(this, "请填写正确的手机号");
                    break;
                }
                if (StringUtils.isBlank(validate)) {
                    ToastUtils.showLongToast(this, R.string.validate_null);
                } else if (StringUtils.isBlank(password)) {
                    ToastUtils.showLongToast(this, R.string.password_null);
                } else {
                    // This only verifies the code. Registration itself happens in
                    // verifycodeSuccess once the presenter reports the code as valid.
                    btnNextStep.setText(getString(R.string.confirm));
                    mPresenter.verifycode(userName, validate, "REGISTER");
                }
                break;
        }
    }

    /**
     * Switches the password field between plain and masked display in response to the checkbox.
     */
    @OnCheckedChanged(R.id.cbx_password_show)
    public void onCheckPasswordShow(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示密码
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        edtPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = edtPassword.getText();
        // Only Spannable text can carry a selection, hence the type check before the cast.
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

    @Override
    public void sendsmscodeSuccess(Object data) {
        ToastUtils.showShortToast(this, getString(R.string.validate_success));
    }

    /**
     * Second step of the chain: a verified code triggers register with the stored fields plus the
     * device id from CommUtils.
     */
    @Override
    public void verifycodeSuccess(String data) {
        mPresenter.register(userName, validate, password, CommUtils.getDeviceId(this));
    }

    /**
     * Final step of the chain: a short toast, then the registration screen is closed.
     */
    @Override
    public void registerSuccess(String data) {
        ToastUtils.showShortToast(this, getString(R.string.register_success));
        finish();
    }

    /**
     * Errors from the send, verify and register calls all end up here and are shown only as a
     * toast.
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
