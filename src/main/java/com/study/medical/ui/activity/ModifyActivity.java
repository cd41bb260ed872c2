/*
 * One edit screen serves several profile fields, chosen by the "jump_flag" extra: name, mobile,
 * nickname, email or signature. initData fills the field from "passvalue" and sets the matching
 * title, and the toolbar's save button is clickable only while the field has text. On save, the
 * text is checked against the rules for that field and sent through updateMyInfo, placed in that
 * field's argument slot with null in every other slot. On success the text goes back to the caller
 * under "input_content" with result code 7.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import butterknife.BindView;

import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.utils.ValidatorUtils;
import com.cyratro.library.widget.ClearEditText;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.PersonalInfoContract;
import com.study.medical.ui.frame.model.PersonalInfoModel;
import com.study.medical.ui.frame.presenter.PersonalInfoPresenter;

import java.util.List;

/**
 * 修改信息 统一界面
 */
public class ModifyActivity extends BaseMvpActivity<PersonalInfoPresenter, PersonalInfoModel> implements PersonalInfoContract.View {

    @BindView(R.id.edt_modify)
    ClearEditText edtModify;
    /**
     * Selects both the title and the validation; a value outside the five from_flag cases falls to
     * default, so saving does nothing.
     */
    String mJumpFlag;
    /**
     * Kept in a field, not a local, so updateMyInfoSuccess can return the value that was
     * submitted.
     */
    String text;

    @Override
    protected int initLayout() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back);
        setToolbarRightText(getString(R.string.save));
        edtModify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field greys the save text with color_cursor and makes the right layout
                // unclickable; any text turns it blue and clickable again.
                if (TextUtils.isEmpty(edtModify.getText().toString())) {
                    mTvToolbarRight.setTextColor(getResources().getColor(R.color.color_cursor));
                    mRightLayout.setClickable(false);
                } else {
                    mRightLayout.setClickable(true);
                    mTvToolbarRight.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        edtModify.setText(getIntent().getStringExtra("passvalue"));
        mJumpFlag = getIntent().getStringExtra("jump_flag");

        switch (mJumpFlag) {
            case "from_flag_name":
                setToolbarTitleText(getString(R.string.name_modify));
                break;
            case "from_flag_mobile":
                setToolbarTitleText(getString(R.string.phonenum));
                break;
            case "from_flag_nickname":
                setToolbarTitleText(getString(R.string.nickname));
                break;
            case "from_flag_email":
                setToolbarTitleText(getString(R.string.email_title));
                break;
            case "from_flag_sign":
                setToolbarTitleText(getString(R.string.personalsign));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onToolbarLeftClick() {
        super.onToolbarLeftClick();
        finish();
    }

    @Override
    protected void onToolbarRightClick() {
        super.onToolbarRightClick();

        // Read once here; the checks and the request below both use this same value.
        text = edtModify.getText().toString();

        switch (mJumpFlag) {
            case "from_flag_name":
                // Emoji is checked before length. Example: a 10-character name passes and an
                // 11-character one shows toolong; length counts UTF-16 chars.
                if (CommUtils.containsEmoji(text)) {
                    ToastUtils.showShortToast(this, getString(R.string.containsEmoji));
                } else if (text.length() > 10) {
                    ToastUtils.showShortToast(this, getString(R.string.toolong));
                } else {
                    // Slots used across the cases: name is first, nickname second, mobile third,
                    // email fourth and signature eighth.
                    mPresenter.updateMyInfo(text, null, null, null, null, null, null, null);
                }
                break;
            case "from_flag_mobile":
                if (ValidatorUtils.isMobile(text)) {
                    mPresenter.updateMyInfo(null, null, text, null, null, null, null, null);
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.erromobile));
                }
                break;
            case "from_flag_nickname":
                if (CommUtils.containsEmoji(text)) {
                    ToastUtils.showShortToast(this, getString(R.string.containsEmoji));
                } else if (text.length() > 10) {
                    ToastUtils.showShortToast(this, getString(R.string.toolong));
                } else {
                    mPresenter.updateMyInfo(null, text, null, null, null, null, null, null);
                }
                break;
            case "from_flag_email":
                if (ValidatorUtils.isEmail(text)) {
                    mPresenter.updateMyInfo(null, null, null, text, null, null, null, null);
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.emailerro));
                }
                break;
            case "from_flag_sign":
                // For a signature, length (over 40) is checked before emoji, the reverse of the
                // name and nickname order.
                if (text.length() > 40) {
                    ToastUtils.showShortToast(this, getString(R.string.signtoolong));
                } else if (CommUtils.containsEmoji(text)) {
                    ToastUtils.showShortToast(this, getString(R.string.signerro));
                } else {
                    mPresenter.updateMyInfo(null, null, null, null, null, null, null, text);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller gets RESULT_CANCELED with no
        // "input_content".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateMyInfoSuccess(MyInfoData data) {
        ToastUtils.showShortToast(this, "修改成功");
        Intent intent = new Intent();
        intent.putExtra("input_content", text);
        // The caller must match result code 7 to read "input_content".
        setResult(7, intent);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * This screen uses no other PersonalInfoContract callbacks, so they are left empty.
     */
    @Override
    public void getMyInfoSuccess(MyInfoData data) {

    }

    @Override
    public void getAreaSuccess(List<AreaData> list) {

    }

    @Override
    public void uploadiconSuccess(MyInfoData data) {

    }
}
