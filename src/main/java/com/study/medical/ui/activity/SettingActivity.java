/*
 * Settings screen. It shows the size of the download directory, stores two Wi-Fi-only switches in
 * shared preferences, and handles the clear-cache, about, feedback and log-out taps. The switches
 * are loaded from the keys limit_wifi_play and limit_wifi_download before their listeners are
 * attached. After that, every toggle writes straight back to the same key. Logging out asks for
 * confirmation, then clears caches and stored login keys, finishes the tracked activities and
 * starts MainActivity.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.widget.SwitchButton;
import com.study.medical.R;
import com.study.medical.base.BaseActivity;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.widget.AlertDialog;
import com.study.medical.utils.ActivityManager;
import com.study.medical.utils.CacheManager;
import com.study.medical.utils.DataCleanManager;
import com.study.medical.utils.SharedPrefUtil;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.swb_play)
    SwitchButton swbPlay;
    @BindView(R.id.swb_download)
    SwitchButton swbDownload;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_to_friend)
    LinearLayout llToFriend;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getResources().getString(R.string.setting));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        // Fallback text if measuring the directory throws. The clear action writes the same text.
        String cacheSize = "0.00M";
        try {
            cacheSize = DataCleanManager.getCacheSize(DownloadController.getDefaultParentFile(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvClear.setText(cacheSize);
        // Listeners are attached after these initial setChecked calls, so loading the saved values
        // does not write them back.
        swbPlay.setChecked(SharedPrefUtil.getValue("limit_wifi_play", false));
        swbDownload.setChecked(SharedPrefUtil.getValue("limit_wifi_download", false));

        swbPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtil.putValue("limit_wifi_play", isChecked);
            }
        });
        swbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtil.putValue("limit_wifi_download", isChecked);
            }
        });
    }

    @OnClick({R.id.ll_clear, R.id.ll_about_us, R.id.ll_feedback, R.id.ll_to_friend, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                // Removes all downloads through the controller and sets the label to zero directly
                // rather than measuring the directory again.
                DownloadController.getInstance().removeAllDownload();
                tvClear.setText("0.00M");
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_exit: // 退出
                AlertDialog.newInstance(this, AlertDialog.MODE_CHOICE)
                        .setButtonPositiveText(getResources().getString(R.string.confirm))
                        .setButtonNegativeText(getResources().getString(R.string.cancel))
                        .setContentText(getResources().getString(R.string.sure_quit), Gravity.CENTER, 0)
                        .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                            @Override
                            public void onPositiveButton(AlertDialog dialog) {
                                // Posted with the tab_main_change tag so subscribers switch to the
                                // home tab before the activities are torn down.
                                EventBus.getDefault().post(new String[]{"tab_home"}, "tab_main_change");
                                CacheManager.cleanInternalCache(SettingActivity.this);
                                CacheManager.cleanGlideImageCache(SettingActivity.this);
                                // Removes the stored token, push token and user data keys so none
                                // of them outlives the logout.
                                SharedPrefUtil.removeKey(new String[]{"token_data", "sp_push_token", "user_data"});
                                // Finishes every activity tracked by ActivityManager and this one
                                // explicitly, then starts MainActivity as a new screen.
                                ActivityManager.getInstance().finishAllActivity();
                                finish();
                                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeButton(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }
}
