/*
 * Signs in with a phone number and a password. A shared text watcher enables the login button only
 * when both fields are non-blank. The click handler trims both values, requires at least 11
 * characters of phone number, then calls the presenter's sign with the device id. A non-null
 * result is stored in shared preferences under "token_data", the main screen opens and this one
 * finishes. Register and forgot-password open their own screens, the checkbox toggles password
 * visibility, swipe-back is disabled, and permissions are re-checked on return from settings.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.utils.StringUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.swipeLayout.SwipeBackLayout;
import com.study.medical.Constants;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.frame.contract.LoginContract;
import com.study.medical.ui.frame.model.LoginModel;
import com.study.medical.ui.frame.presenter.LoginPresenter;
import com.study.medical.utils.PermissionUtil;
import com.study.medical.utils.SharedPrefUtil;

public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    @BindView(R.id.edt_username)
    EditText edtUserName;
    @BindView(R.id.iv_password_icon)
    ImageView ivPasswordIcon;
    @BindView(R.id.edt_password)
    EditText edtPassWord;
    @BindView(R.id.cbx_password_show)
    CheckBox cbxPasswordShow;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.btn_login));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        edtUserName.addTextChangedListener(onTextWatcher);
        edtPassWord.addTextChangedListener(onTextWatcher);
        // The NONE drag edge turns off swipe-to-go-back on this screen.
        setDragEdge(SwipeBackLayout.DragEdge.NONE);

        cbxPasswordShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    edtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edtPassWord.postInvalidate();
                // After the switch, the cursor is placed at the end of the password text.
                CharSequence charSequence = edtPassWord.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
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
            // Values are not trimmed here. The login click handler trims its own copies.
            String userName = edtUserName.getText().toString();
            String passWord = edtPassWord.getText().toString();
            if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(passWord)) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.cbx_password_show, R.id.btn_login, R.id.btn_register, R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String userName = edtUserName.getText().toString().trim();
                String passWord = edtPassWord.getText().toString().trim();
                // At least 11 characters are required, unlike the exact-11 rule on the
                // forgot-password screen, so a 12-character entry passes here. The password gets
                // no check beyond the watcher enabling the button.
                if (userName != null && userName.length() >= 11) {
                    // The device id from CommUtils is sent as the third argument, alongside the
                    // trimmed credentials.
                    mPresenter.sign(userName, passWord, CommUtils.getDeviceId(this));
                } else {
                    ToastUtils.showShortToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void signSuccess(String data) {
        // A null result shows the failure toast and keeps the screen open for another try.
        if (data != null) {
            // The string returned by sign is stored unchanged under the "token_data" key.
            SharedPrefUtil.putValue("token_data", data);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            ToastUtils.showShortToast(this, getString(R.string.login_success));
            // Finishing after startActivity removes this screen from the back stack, so Back from
            // the main screen does not return here.
            finish();
        } else {
            ToastUtils.showShortToast(this, getString(R.string.login_failure));
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from settings, permissions are re-checked; if any are still missing they are
        // requested again with code 48.
        if (requestCode == PermissionUtil.REQUEST_SETTINGS) {
            if (!PermissionUtil.checkPermissions(this, Constants.ALL_PERMISSIONS)) {
                requestPermission(48, Constants.ALL_PERMISSIONS);
            } else {
                ToastUtils.showLongToast(this, R.string.permission_finish);
            }
        }
    }
}
