/*
 * Shows and edits the signed-in user's profile. initView asks the presenter for the profile, and
 * getMyInfoSuccess fills the rows. Each row click opens an editor, a picker or a dialog, and
 * onActivityResult routes the reply by request code. Text edits only change the screen, while
 * gender and address are also sent through the presenter's updateMyInfo. For the avatar, a camera
 * shot or gallery pick is shrunk to a JPEG of at most 256 KB and written to the file at the
 * imagePath field, then upLoad sends that file and reloads the profile on success.
 */
package com.study.medical.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.CommUtils;
import com.cyratro.library.utils.GlideImageUtils;
import com.cyratro.library.utils.ImageUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.CircleImageView;
import com.study.medical.Constants;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.net.ApiUtil;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.fragment.SelectDialogFragment;
import com.study.medical.ui.frame.contract.PersonalInfoContract;
import com.study.medical.ui.frame.model.PersonalInfoModel;
import com.study.medical.ui.frame.presenter.PersonalInfoPresenter;
import com.study.medical.utils.PermissionUtil;
import com.study.medical.utils.SharedPrefUtil;
import com.weigan.loopview.LoopView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

/**
 * 作用：个人信息界面
 */

public class PersonalInfoActivity extends BaseMvpActivity<PersonalInfoPresenter, PersonalInfoModel> implements PersonalInfoContract.View {
    /**
     * ButterKnife binds these views: the tv_ views show profile values, and the ll_ rows are the
     * click targets handled in onClick.
     */
    @BindView(R.id.tv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_changePassWord)
    LinearLayout llChangePassWord;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    private String choosePlace = "";//选择的结果
    private String provinceId = "";//省级地址id
    private String cityId = "";//市级地址id
    private String districtId = "";//区级地址id
    /**
     * Labels from R.array.sex, built in initView. selectDialog maps index 0 to MALE and any other
     * index to FEMALE, so the array must list the male label first.
     */
    private List<String> sexList;
    /**
     * Gender code sent to the server, written only by the gender dialog. getMyInfoSuccess doesn't
     * update it, so it doesn't follow the loaded profile.
     */
    private String sex = "MALE";

    @Override
    protected int initLayout() {
        return R.layout.activity_personalinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.personal_data));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        // Built before the profile request, so the gender dialog has its labels whatever the
        // response timing.
        sexList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sex)));
        // The response arrives in getMyInfoSuccess, which fills the rows.
        mPresenter.getMyInfo();//个人信息请求
    }

    @OnClick({R.id.ll_img, R.id.ll_nickname, R.id.ll_sex, R.id.ll_address, R.id.ll_name, R.id.ll_mobile, R.id.ll_email, R.id.ll_changePassWord, R.id.ll_signature})
    public void onClick(View view) {
        // All five values are read on every click, even when the clicked row uses none of them.
        // Each is the row's current text, passed as passvalue to prefill the editor.
        String name = tvName.getText().toString();
        String mobile = tvMobile.getText().toString();
        String email = tvEmail.getText().toString();
        String sign = tvSignature.getText().toString();
        String nickname = tvNickname.getText().toString();
        // Request codes here must match the cases in onActivityResult: 1 mobile, 2 nickname, 3
        // email, 4 signature, 7 name, 64 address.
        switch (view.getId()) {
            case R.id.ll_img://头像
                showSelectPhotoDialog();
                break;
            case R.id.ll_nickname://昵称
                Intent intent = new Intent(this, ModifyActivity.class);
                intent.putExtra("jump_flag", "from_flag_nickname");
                intent.putExtra("passvalue", nickname);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_sex://性别
                selectDialog(sexList);
                break;
            case R.id.ll_address://地址
                startActivityForResult(new Intent(this, AreaActivity.class), 64);
                break;
            case R.id.ll_name:
                Intent nameIntent = new Intent(this, ModifyActivity.class);
                nameIntent.putExtra("jump_flag", "from_flag_name");
                nameIntent.putExtra("passvalue", name);
                startActivityForResult(nameIntent, 7);
                break;
            case R.id.ll_mobile://手机
                Intent mobileIntent = new Intent(this, ModifyActivity.class);
                mobileIntent.putExtra("jump_flag", "from_flag_mobile");
                mobileIntent.putExtra("passvalue", mobile);
                startActivityForResult(mobileIntent, 1);
                break;
            case R.id.ll_email://邮箱
                Intent emailIntent = new Intent(this, ModifyActivity.class);
                emailIntent.putExtra("jump_flag", "from_flag_email");
                emailIntent.putExtra("passvalue", email);
                startActivityForResult(emailIntent, 3);
                break;
            case R.id.ll_changePassWord://更改密码
                Intent passwordIntent = new Intent(this, ForgetPasswordActivity.class);
                passwordIntent.putExtra("key", "change");
                // Started without a result, so nothing on this screen changes after a password
                // change.
                startActivity(passwordIntent);
                break;
            case R.id.ll_signature://签名
                Intent signIntent = new Intent(this, ModifyActivity.class);
                signIntent.putExtra("jump_flag", "from_flag_sign");
                signIntent.putExtra("passvalue", sign);
                startActivityForResult(signIntent, 4);
                break;
        }
    }

    /**
     * 底部弹窗选择一张图片
     */
    private void showSelectPhotoDialog() {
        SelectDialogFragment selectDialogFragment = new SelectDialogFragment();
        selectDialogFragment.setOnDialogListener(new SelectDialogFragment.OnDialogListener() {
            @Override
            public void onCameraButton() {//拍照
                // Permission request code 32. Once the permission is held, onHasPermissions opens
                // the camera.
                requestPermission(32, new String[]{Manifest.permission.CAMERA});
            }

            @Override
            public void onPictureButton() {//相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The pick comes back with code 96, where its Uri is turned into a file path.
                startActivityForResult(intent, 96);
            }
        });
        selectDialogFragment.show(getSupportFragmentManager(), "phot_dialog_tag");
    }

    /**
     * Holds the photo path between launching the camera and getting its result. compressBitmap
     * writes to and upLoad reads the file at this path, so it must be set before they run.
     */
    String imagePath = null;

    @Override
    public void onHasPermissions(int requestCode) {
        super.onHasPermissions(requestCode);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Used only as the file name prefix. createTempFile adds its own digits, so two shots in
        // one second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        try {
            File image = File.createTempFile(timeStamp, ".jpg", CommUtils.getExternalPhotoPath(Constants.APP_NAME));
            // Kept so the code 48 result can compress this same file.
            imagePath = image.getAbsolutePath();
            Uri fileUri;
            // Below Android N a file Uri is passed directly. From N on, giving a file Uri to
            // another app throws, so a FileProvider content Uri with a read grant is used, and its
            // authority string must match the app's declared provider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                fileUri = Uri.fromFile(image);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                /**
                 * 通过FileProvider创建一个content类型的Uri
                 */
                fileUri = FileProvider.getUriForFile(this, "com.study.medical.fileProvider", image);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            }
            // The camera result arrives with code 48.
            startActivityForResult(camera, 48);
        } catch (IOException e) {
            e.printStackTrace();
            // If the temp file can't be made, the camera isn't started and only a toast is shown.
            ToastUtils.showShortToast(this, "无法保存照片");
        }
    }

    //压缩图片（质量压缩）
    public byte[] compressBitmap(String imagePath) {
        byte[] bytes = null;
        int width = 1080;
        int height = 1920;
        int limitSize = 256;
        // The angle from getBitmapDegree is applied to the scaled bitmap by rotateBitmapByDegree
        // before any encoding.
        int degree = ImageUtils.getBitmapDegree(imagePath);
        Bitmap bm = ImageUtils.getScaleBitmap(imagePath, width, height);
        bm = ImageUtils.rotateBitmapByDegree(bm, degree);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int options = 100;
            bm.compress(Bitmap.CompressFormat.JPEG, options, bos);//这里压缩options%，把压缩后的数据存放到bos中
            // Size is checked in whole KB by integer division: 300,000 bytes gives 292, which is
            // over 256, so it encodes again. 262,000 bytes gives 255, which stops. The first loop
            // pass re-encodes at quality 100, then passes run at 92, 84 and so on while the size
            // stays over the limit.
            while (bos.toByteArray().length / 1024 > limitSize) { //循环判断如果压缩后图片是否大于256kb,大于继续压缩
                bos.reset();//重置bos即清空bos
                bm.compress(Bitmap.CompressFormat.JPEG, options, bos);//这里压缩options%，把压缩后的数据存放到bos中
                options -= 8;//每次都减少8
                if (options == 0) break;
            }
            // The last encoding, the first to pass the 256 KB check.
            bytes = bos.toByteArray();
            // Written to the imagePath field: the camera's own temp file, or for a gallery pick a
            // copy, so the user's picture stays as it was.
            try (FileOutputStream fos = new FileOutputStream(this.imagePath)) {
                fos.write(bytes);
                fos.flush();
            }
            bos.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    /**
     * 上传头像
     */
    private void upLoad() {
        // Reads the file that compressBitmap wrote to the imagePath field, so the compressed JPEG
        // is what gets uploaded.
        File file = new File(imagePath);
        // The stored token, or null when none is saved. It is sent as an ordinary form field
        // beside the image.
        String data = SharedPrefUtil.getValue("token_data", null);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token header", data);

        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        //TODO 根据文件名设置文件类型
        builder.addFormDataPart("icon", file.getName(), imageBody);
        // Only the built parts are handed to ApiUtil, which makes the icon upload call.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiUtil.uploadMemberIcon(parts).enqueue(new Callback<Result<String>>() {
            @Override
            public void
            onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                // Any HTTP response reaches onResponse; only a successful one refreshes the profile.
                if (!response.isSuccessful()) {
                    ToastUtils.showShortToast(PersonalInfoActivity.this, "头像上传失败");
                    return;
                }
                ToastUtils.showShortToast(PersonalInfoActivity.this, "头像上传成功");
                // Reloading the profile brings back the new icon URL, which getMyInfoSuccess shows
                // in ivHeader.
                mPresenter.getMyInfo();        // 网络请求数据，刷新数据

            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                // A network or conversion failure shows the same message as a non-success status.
                ToastUtils.showShortToast(PersonalInfoActivity.this, "头像上传失败");
            }
        });
    }

    @Override
    public void updateMyInfoSuccess(MyInfoData data) {

    }

    @Override
    public void uploadiconSuccess(MyInfoData data) {

    }

    @Override
    public void getMyInfoSuccess(MyInfoData data) {
        // A null result leaves every row as it was.
        if (data != null) {
            // ic_touxiang is the placeholder GlideImageUtils is given for the avatar.
            GlideImageUtils.loadImage(data.getIcon(), ivHeader, R.mipmap.ic_touxiang);
            tvName.setText(data.getName());
            tvNickname.setText(data.getNickname());
            tvAddress.setText(data.getAddrtext());
            tvEmail.setText(data.getEmail());
            // Any value other than FEMALE, null included, shows the male label. These literal
            // labels are separate from R.array.sex.
            if ("FEMALE".equals(data.getSex())) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
            tvMobile.setText(data.getMobile());
            tvSignature.setText(data.getSignature());
        }
    }

    @Override
    public void getAreaSuccess(List<AreaData> data) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回结果：昵称、地址，手机号码、邮箱、姓名、签名
        switch (requestCode) {
            case 1://电话号码
                if (data != null) {
                    String returnMobile = data.getStringExtra("input_content");
                    tvMobile.setText(returnMobile);
                }
                break;
            case 2://昵称
                if (data != null) {
                    String returnNickname = data.getStringExtra("input_content");
                    tvNickname.setText(returnNickname);
                }
                break;
            case 3://邮件
                if (data != null) {
                    String returnEmail = data.getStringExtra("input_content");
                    tvEmail.setText(returnEmail);
                }
                break;
            case 4://签名
                if (data != null) {
                    String returnSign = data.getStringExtra("input_content");
                    tvSignature.setText(returnSign);
                }
                break;
            case 7:
                if (data != null) {
                    String name = data.getStringExtra("input_content");
                    tvName.setText(name);
                }
                break;
        }

        // The address result is used only on RESULT_OK with data. The name and three ids go to
        // SharedPrefUtil, but updateMyInfo gets only districtId, as its seventh argument.
        if (requestCode == 64) {
            if (resultCode == RESULT_OK && data != null) {
                choosePlace = data.getStringExtra("place");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
                districtId = data.getStringExtra("districtId");

                SharedPrefUtil.putValue("place", choosePlace);
                SharedPrefUtil.putValue("provinceId", provinceId);
                SharedPrefUtil.putValue("cityId", cityId);
                SharedPrefUtil.putValue("districtId", districtId);
                tvAddress.setText(choosePlace);
                mPresenter.updateMyInfo(null, null, null, null, null, null, districtId, null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        byte[] imageBytes = null;
        // On a camera cancel, imageBytes stays null and nothing is uploaded. The empty temp file
        // stays in place.
        if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                imageBytes = compressBitmap(imagePath);
            }
        } else if (requestCode == 96) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    // imagePath is pointed at a fixed cache file before compressing, so the chosen
                    // picture is never written to. Every gallery pick overwrites the same
                    // icon.jpg.
                    imagePath = new File(getCacheDir(), "icon.jpg").getAbsolutePath();
                    imageBytes = compressBitmap(CommUtils.getMediaPathFromUri(this, selectedImageUri));
                }
            }
        } else if (requestCode == PermissionUtil.REQUEST_SETTINGS) {
            requestPermission(32, new String[]{Manifest.permission.CAMERA});
        }
        // Uploads only when a camera or gallery result was compressed; the text, address and
        // settings results leave imageBytes null.
        if (imageBytes != null) {
            upLoad();
        }

    }

    /**
     * 选择性别
     *
     * @param stringList the string list
     */
    private void selectDialog(List<String> stringList) {
        View dialogView = View.inflate(this, R.layout.layout_select_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.type_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog sits at the bottom and is stretched to the full display width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();

        final LoopView loopView = dialogView.findViewById(R.id.loopView);
        final TextView yes = dialogView.findViewById(R.id.tv_yes);
        final TextView no = dialogView.findViewById(R.id.tv_no);
        loopView.setItems(stringList);
        // The picker always opens on the first label, not on the current gender.
        loopView.setInitPosition(0);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 maps to MALE and every other index to FEMALE, matching the order of
                // sexList.
                if (loopView.getSelectedItem() == 0) {
                    sex = "MALE";
                } else {
                    sex = "FEMALE";
                }
                tvSex.setText(sexList.get(loopView.getSelectedItem()));
                // Only the gender argument is set; the other seven are null.
                mPresenter.updateMyInfo(null, null, null, null, sex, null, null, null);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
