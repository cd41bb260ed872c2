/*
 * Shows the user's own profile and routes taps on its menu rows to other screens. initView asks
 * the presenter for the profile, and getMyInfoSuccess fills the header image and the text fields
 * and keeps the course link for the course row. The personal info screen is opened with request
 * code 80, and onActivityResult reloads the profile when that code comes back.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.GlideImageUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.CircleImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.MyQuestionActivity;
import com.study.medical.ui.activity.PersonalInfoActivity;
import com.study.medical.ui.activity.SettingActivity;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.activity.download.DownLoadActivity;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.MineContract;
import com.study.medical.ui.frame.model.MineModel;
import com.study.medical.ui.frame.presenter.MinePresenter;

public class MineFragment extends BaseMvpFragment<MinePresenter, MineModel> implements MineContract.View {


    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_words)
    TextView tvWords;

    /**
     * This is set only by a profile reply. While it is null, tapping the course row does nothing.
     */
    private String courseUrl;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        mPresenter.getMyInfo();
    }

    @OnClick({R.id.ll_personal, R.id.ll_class, R.id.ll_questions, R.id.ll_download, R.id.ll_setting, R.id.tv_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal:
                // Request code 80 is the one onActivityResult matches to reload the profile once
                // this screen returns.
                startActivityForResult(new Intent(getContext(), PersonalInfoActivity.class),80);
                break;
            case R.id.ll_class:
                // This guards against tapping the course row before the profile has loaded, or
                // when the profile carried no course link.
                if (courseUrl != null) {
                    WebActivity.start(getContext(), courseUrl);
                }
                break;
            case R.id.ll_questions:
                startActivity(new Intent(getContext(), MyQuestionActivity.class));
                break;
            case R.id.ll_download:
                startActivity(new Intent(getContext(), DownLoadActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_kefu:
                // The customer-service chat screen is built by the imported MQIntentBuilder
                // library and started from this fragment.
                Intent intent = new MQIntentBuilder(getContext()).build();
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getMyInfoSuccess(MyInfoData data) {
        // A null reply leaves every field, and courseUrl, as they were.
        if (data != null) {
            // The helper gets the icon URL, the header view and a local image resource to use with
            // it.
            GlideImageUtils.loadImage(data.getIcon(),
                    ivHeader, R.mipmap.ic_touxiang);
            tvAge.setText(data.getBirthday());
            // Any sex value other than "FEMALE", including null, is shown as male.
            if ("FEMALE".equals(data.getSex())) {
                tvMale.setText("女");
            }else{
                tvMale.setText("男");
            }
            tvNum.setText(data.getMobile());
            tvAddress.setText(data.getAddrtext());
            tvWords.setText(data.getSignature());
            // A reply without a course link sets this back to null, which turns the course row off
            // again.
            courseUrl = data.getCourse_url();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not the result code, so the profile reloads however
        // that screen was closed.
        if (requestCode == 80) {
            mPresenter.getMyInfo();
        }
    }
}
