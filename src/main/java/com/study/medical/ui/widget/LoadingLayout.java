/*
 * Provides a view that switches, through setStatue, between a spinning loading indicator, an error
 * panel with image, text and action button, and being hidden. The constructor inflates
 * layout_loading into the view itself, reads the error image, error text and button text from XML
 * attributes, and starts hidden. Tapping the error panel or its button calls the OnActionListener
 * and then returns to the loading state, so a caller can retry a load from the error screen.
 */
package com.study.medical.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.medical.R;

/**
 * 加载中布局
 */
public class LoadingLayout extends LinearLayout implements View.OnClickListener{

    private Animation mAnimLoading;

    private ImageView mIvLoading;
    private TextView mTvLoading;
    private ImageView mIvError;
    private LinearLayout mLlLoading;
    private RelativeLayout mRlError;
    private TextView mTvError;
    private Button mBtnAction;

    private View mView;
    private int mErrorDrawable;
    private String mErrorText;
    private String mButtonText;

    /**
     * Any value other than LOADING, NO_DATA or NO_NETWORK takes the hiding branch of setStatue.
     */
    public static final int LOADING = 0;
    public static final int NO_DATA = 1;
    public static final int NO_NETWORK = 2;
    public static final int GONE = 3;

    private OnActionListener mListener;

    public LoadingLayout(Context context) {

        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {

        this(context, attrs,0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children directly to this LinearLayout, and
        // the returned mView is this view itself.
        mView = inflater.inflate(R.layout.layout_loading,this);

        mIvLoading = (ImageView) mView.findViewById(R.id.iv_loading);
        mTvLoading = (TextView) mView.findViewById(R.id.tv_loading);
        mIvError = (ImageView) mView.findViewById(R.id.iv_error);
        mLlLoading = (LinearLayout) mView.findViewById(R.id.ll_loading);
        mRlError = (RelativeLayout) mView.findViewById(R.id.rl_error);
        mBtnAction = (Button) mView.findViewById(R.id.btn_action);
        mTvError = (TextView) mView.findViewById(R.id.tv_error);


        // defStyle is passed as the default style attribute. The typed array is recycled only
        // after all three attributes have been read from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout,
                defStyle, 0);

        mAnimLoading = AnimationUtils.loadAnimation(context, R.anim.anim_footer_loading);


        // 属性下标：0 错误图片，1 错误文字，2 按钮文字
        mErrorDrawable = typedArray.getResourceId(R.styleable.LoadingLayout_loadErrorImage, R.mipmap.ic_error_data);

        mErrorText = typedArray.getString(R.styleable.LoadingLayout_loadErrorText);

        mButtonText = typedArray.getString(R.styleable.LoadingLayout_loadErrorTextButton);
        typedArray.recycle();

        if (mErrorText != null){
            mTvError.setText(mErrorText);
        }

        // The resource id falls back to ic_error_data when the attribute is absent.
        if (mErrorDrawable != 0){
            mIvError.setImageResource(mErrorDrawable);
        }

        if(mButtonText != null){
            mBtnAction.setText(mButtonText);
        }

        mRlError.setOnClickListener(this);
        mBtnAction.setOnClickListener(this);

        // Starts hidden until a caller sets a status.
        setStatue(GONE);

    }


    /**
     * 设置状态
     * @param status
     */
    public void setStatue(int status){

        // 加载动画
        if (status == LOADING) {
            mRlError.setVisibility(View.GONE);
            mLlLoading.setVisibility(VISIBLE);
            mIvLoading.setVisibility(VISIBLE);
            mIvLoading.startAnimation(mAnimLoading);
            setVisibility(VISIBLE);


         // 无数据
        } else if (status == NO_DATA) {

            // Clears the animation that LOADING started before hiding the spinner.
            mIvLoading.setAnimation(null);
            mIvLoading.setVisibility(View.GONE);
            mRlError.setVisibility(VISIBLE);
            mLlLoading.setVisibility(View.GONE);
            setVisibility(VISIBLE);

         // 无网络
        } else if (status == NO_NETWORK) {

            // Shows the same panel as NO_DATA; the two differ on screen only if the caller changes
            // it with setErrorInfo.
            mIvLoading.setAnimation(null);
            mIvLoading.setVisibility(View.GONE);
            mRlError.setVisibility(VISIBLE);
            mLlLoading.setVisibility(View.GONE);
            setVisibility(VISIBLE);
        } else {

            // Hides the whole view but leaves the child rows as they are; the next LOADING or
            // error status sets them again.
            mIvLoading.setAnimation(null);
            mIvLoading.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }
    }

    public interface OnActionListener{
        void action();
    }

    /**
     * 设置加载时的文字
     * @param text
     */
    public void setLoadingText(String text){

        if(text != null){
            mTvLoading.setText(text);
        }
    }

    /**
     * 设置异常时文字和图片
     * @param text
     * @param drawable
     */
    public void setErrorInfo(String text, int drawable){

        // Both values are needed: if either is null or 0, neither the text nor the image changes.
        if(text != null && drawable != 0){
            mTvError.setText(text);
            mIvError.setImageResource(drawable);
        }
    }

    /**
     * 设置按钮文字
     * @param text
     */
    public void setActionButtonText(String text){

        // Also makes the button visible; null changes nothing.
        if(text != null){
            mBtnAction.setVisibility(VISIBLE);
            mBtnAction.setText(text);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a listener, taps do nothing and the status stays. The switch to LOADING runs
        // after action returns, so a status that action sets synchronously, e.g. NO_DATA, is
        // replaced by LOADING.
        if(mListener != null){
            switch (v.getId()){

                case R.id.btn_action:

                    mListener.action();
                    break;

                case R.id.rl_error:

                    mListener.action();
                    break;
            }

            // 如果异常的时候点击事件触发了，则重新初始化加载和数据加载
            setStatue(LOADING);
        }


    }

    /**
     * Replaces any earlier listener; null turns tap handling off.
     */
    public void setOnActionListener(OnActionListener mListener){

        this.mListener = mListener;
    }
}
