/*
 * Shows a dialog with camera, picture and cancel buttons. onCreateView drops the title, inflates
 * and binds the layout, and starts a slide-up animation; onStart then pins the window to the
 * bottom at full width. A click on camera or picture calls the matching method of the listener set
 * through setOnDialogListener, if one is set, and every button dismisses the dialog.
 */
package com.study.medical.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.study.medical.R;

public class SelectDialogFragment extends DialogFragment {


    @BindView(R.id.camera_button)
    Button cameraButton;
    @BindView(R.id.picture_button)
    Button pictureButton;
    @BindView(R.id.view_line)
    View viewLine;
    private OnDialogListener mOnDialogListener;// fragment监听

    private boolean isPhoto;
    private boolean isCamera;






    /**
     * 设置背景
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity BOTTOM with MATCH_PARENT width anchors the dialog along the whole lower edge of
        // the screen. The transparent background shows the layout's own drawing instead of the
        // default dialog frame.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_select_dialog, container, false);
        ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    /**
     * 加载动画
     */
    public void initView(View view) {
        // Y moves from 1 to 0 times the view's own height, so the view starts one full height
        // below its place and slides up over 400 ms; fill-after keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);

    }


    @OnClick({ R.id.camera_button, R.id.picture_button, R.id.cancel_button,})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.camera_button:
                // With no listener set, camera and picture act like cancel and only dismiss.
                if (mOnDialogListener != null)
                    mOnDialogListener.onCameraButton();
                dismiss();
                break;
            case R.id.picture_button:
                if (mOnDialogListener != null)
                    mOnDialogListener.onPictureButton();
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * A later call replaces the earlier listener; only the listener set at click time is notified.
     */
    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }


    public interface OnDialogListener {

        void onCameraButton();
        void onPictureButton();



    }
}
