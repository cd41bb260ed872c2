/*
 * Shows a dialog styled with DialogTheme in one of three layouts, picked by the mode given at
 * construction: a single button, a positive/negative pair, or a progress bar above the single
 * button. The setters only store text, gravity, colour and size in fields and return the dialog
 * for chaining. onCreate binds the views and initView copies those fields into them once, so
 * setters called after the first show leave the screen unchanged. A button click goes to the
 * choice or alert listener when one is set, and otherwise dismisses the dialog. setProgress writes
 * straight to the bound progress bar.
 */
package com.study.medical.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyratro.library.widget.NumberProgressBar;
import com.study.medical.R;

public class AlertDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    @BindView(R.id.view_interval)
    View viewInterval;
    @BindView(R.id.ll_alert)
    LinearLayout llAlert;
    @BindView(R.id.ll_choice)
    LinearLayout llChoice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.btn_alert)
    Button btnAlert;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.psb_progressbar)
    NumberProgressBar psbProgressbar;
    @BindView(R.id.ll_progressbar)
    LinearLayout llProgressbar;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    /**
     * Holds MODE_ALERT, MODE_CHOICE or MODE_PROGRESS. The one-argument constructor leaves it 0,
     * which matches no case in initView, so every button row keeps the visibility the layout gives
     * it.
     */
    private int dialogMode;

    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence alertText;
    private CharSequence titleText;
    private CharSequence contentText;

    /**
     * These colour fields hold colour resource ids, not colour values; initView resolves them
     * through getResources().getColor. A value of 0 keeps the colour from the layout.
     */
    int negativeColor;
    int positiveColor;
    int alertColor;
    int titleColor;
    int contentColor;
    /**
     * Applied in sp units; 0 keeps the layout's text size.
     */
    float contentTextSize;

    /**
     * Each gravity is read only when its text is non-null, and every setter that stores a text
     * also stores its gravity, so titleGravity's default of 0 never reaches the view.
     */
    int contentGravity = Gravity.LEFT;
    int titleGravity;


    private OnAlertDialogListener mOnAlertDialogListener;

    private OnChoiceDialogListener mOnChoiceDialogListener;

    /**
     * 普通样式
     */
    public final static int MODE_ALERT = 1;

    /**
     * 选择样式
     */
    public final static int MODE_CHOICE = 2;

    /**
     * 带进度
     */
    public final static int MODE_PROGRESS = 3;


    /**
     * Installed only by setCancelAble(false).
     */
    DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Consumes BACK events other than auto-repeats, so BACK cannot
            // close the dialog. Other keys go on to the default handling.
            return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);

        }
    };

    /**
     * Same as the two-argument constructor, offered so a call chain can start here, e.g.
     * newInstance(context, MODE_CHOICE).setTitleText(...).
     */
    public static AlertDialog newInstance(Context context, int mode) {

        return new AlertDialog(context, mode);
    }

    /**
     * Leaves dialogMode at 0, so no mode case runs in initView.
     */
    public AlertDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public AlertDialog(Context context, int dialogMode) {
        super(context, R.style.DialogTheme);
        mContext = context;
        this.dialogMode = dialogMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and bind must run before initView,
        // because the @BindView fields stay null until bind runs.
        setContentView(R.layout.dialog_alert);

        ButterKnife.bind(this);

        initView();

    }

    private void initView(){

        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        btnAlert.setOnClickListener(this);

        // The title row is shown only when setTitleText got non-null text; showing it also hides
        // view_interval.
        if (titleText != null) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
            tvTitle.setGravity(titleGravity);
            viewInterval.setVisibility(View.GONE);
            if (titleColor != 0) {
                tvTitle.setTextColor(mContext.getResources().getColor(titleColor));
            }
        }

        if (contentText != null) {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentText);
            tvContent.setGravity(contentGravity);
            if (contentColor != 0) {
                tvContent.setTextColor(mContext.getResources().getColor(contentColor));
            }
            // 0 comes from the shorter setContentText overloads and keeps the layout's text size.
            if (contentTextSize != 0) {
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
        }


        // Shows the row for the current mode and hides the others; for mode 0 or any other value
        // no case runs.
        switch (dialogMode) {
            case MODE_ALERT:
                llAlert.setVisibility(View.VISIBLE);
                llProgressbar.setVisibility(View.GONE);
                llChoice.setVisibility(View.GONE);

                if (alertText != null) {
                    btnAlert.setText(alertText);
                    if (alertColor != 0) {
                        btnAlert.setTextColor(mContext.getResources().getColor(alertColor));
                    }
                }
                break;
            case MODE_CHOICE:
                llChoice.setVisibility(View.VISIBLE);
                llProgressbar.setVisibility(View.GONE);
                llAlert.setVisibility(View.GONE);

                if (positiveText != null) {
                    btnPositive.setText(positiveText);
                    if (positiveColor != 0) {
                        btnPositive.setTextColor(mContext.getResources().getColor(positiveColor));
                    }
                }
                if (negativeText != null) {
                    btnNegative.setText(negativeText);
                    if (negativeColor != 0) {
                        btnNegative.setTextColor(mContext.getResources().getColor(negativeColor));
                    }
                }

                break;
            // Progress mode puts the alert button row under the bar and hides the content row.
            // Content text set earlier is therefore not shown: the block above makes llContent
            // visible, and this case hides it again.
            case MODE_PROGRESS:
                llProgress.setVisibility(View.VISIBLE);
                llProgressbar.setVisibility(View.VISIBLE);
                llAlert.setVisibility(View.VISIBLE);
                llChoice.setVisibility(View.GONE);
                llContent.setVisibility(View.GONE);

                psbProgressbar.setOnProgressBarListener(new NumberProgressBar.OnProgressBarListener() {
                    @Override
                    public void onProgressChange(int current, int max) {


                    }
                });

                // Same text and colour handling as in MODE_ALERT.
                if (alertText != null) {
                    btnAlert.setText(alertText);
                    if (alertColor != 0) {
                        btnAlert.setTextColor(mContext.getResources().getColor(alertColor));
                    }
                }

                break;
        }

    }

    /**
     * Left-aligned, with colour 0 so the layout colour stays.
     */
    public AlertDialog setTitleText(CharSequence titleText) {

        return setTitleText(titleText, Gravity.LEFT, 0);
    }


    /**
     * 设置标题内容
     *
     * @param titleText
     * @param gravity   文字显示位置
     * @param color     标题文字的颜色
     */
    public AlertDialog setTitleText(CharSequence titleText, int gravity, int color) {
        titleColor = color;
        titleGravity = gravity;
        this.titleText = titleText;

        return this;
    }


    /**
     * 设置内容
     *
     * @param contentText
     */
    public AlertDialog setContentText(CharSequence contentText) {


        // Goes through the three-argument overload to the four-argument one with gravity LEFT,
        // colour 0 and size 0, so the layout's colour and size stay.
        return setContentText(contentText, Gravity.LEFT, 0);
    }


    /**
     * 设置内容
     *
     * @param contentText
     */
    public AlertDialog setContentText(CharSequence contentText, int gravity, int color) {


        return setContentText(contentText, gravity, color, 0);
    }


    /**
     * 设置内容
     *
     * @param contentText
     * @param gravity     文字显示位置
     * @param color       文字颜色
     * @param textSize    文字大小
     */
    public AlertDialog setContentText(CharSequence contentText, int gravity, int color, float textSize) {
        contentColor = color;
        contentGravity = gravity;
        this.contentText = contentText;
        contentTextSize = textSize;

        return this;
    }

    /**
     * 设置确定按钮内容
     *
     * @param positiveText
     */

    public AlertDialog setButtonPositiveText(CharSequence positiveText) {


        // Colour 0 keeps the layout colour; positiveText is applied only in MODE_CHOICE.
        return setButtonPositiveText(positiveText, 0);
    }


    /**
     * 设置确定按钮内容
     *
     * @param positiveText
     * @param color        文字的颜色
     */
    public AlertDialog setButtonPositiveText(CharSequence positiveText, int color) {

        positiveColor = color;

        this.positiveText = positiveText;

        return this;
    }


    /**
     * 设置取消按钮内容
     *
     * @param negativeText
     */


    public AlertDialog setButtonNegativeText(CharSequence negativeText) {


        // Like the positive button, negativeText is applied only in MODE_CHOICE.
        return setButtonNegativeText(negativeText, 0);
    }

    /**
     * 设置取消按钮内容
     *
     * @param negativeText
     * @param color        文字的颜色
     */


    public AlertDialog setButtonNegativeText(CharSequence negativeText, int color) {

        this.negativeColor = color;

        this.negativeText = negativeText;

        return this;
    }


    /**
     * 设置普通提示按钮内容
     *
     * @param alertText
     */


    public AlertDialog setButtonAlertText(CharSequence alertText) {


        // The alert text is applied in both MODE_ALERT and MODE_PROGRESS.
        return setButtonAlertText(alertText, 0);
    }

    /**
     * 设置普通提示按钮内容
     *
     * @param alertText
     * @param color     文字的颜色
     */


    public AlertDialog setButtonAlertText(CharSequence alertText, int color) {

        this.alertColor = color;

        this.alertText = alertText;

        return this;
    }


    /**
     * 设置 Dialog 是否可以被 back键 dismiss
     */
    public AlertDialog setCancelAble(boolean cancelAble) {

        // One flag drives both BACK and touch-outside cancelling; with false, the key listener
        // below also consumes BACK.
        setCancelable(cancelAble);
        setCanceledOnTouchOutside(cancelAble);

        // Passing true afterwards removes this key listener, so BACK closes the dialog again.
        if (!cancelAble) {
            setOnKeyListener(mKeyDialogListener);
        } else {
            setOnKeyListener(null);
        }
        return this;

    }


   /**
    * The progress bar is bound in onCreate, so this works only after the dialog has been shown;
    * the value is passed straight to NumberProgressBar.
    */
   public void setProgress(int progress){

       psbProgressbar.setProgress(progress);

   }

    /**
     * The first show runs onCreate, which applies the stored settings. Returning this lets
     * setProgress or dismiss follow in the same chain.
     */
    public AlertDialog showDialog() {


        super.show();

        return this;
    }

    /**
     * When the matching listener is set, the dialog stays open and the listener must dismiss it;
     * without one, the click only dismisses. The positive and negative buttons share the choice
     * listener, and the alert button uses the alert listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_positive:
                if (mOnChoiceDialogListener != null) {
                    mOnChoiceDialogListener.onPositiveButton(this);
                } else {
                    dismiss();
                }
                break;

            case R.id.btn_negative:
                if (mOnChoiceDialogListener != null) {
                    mOnChoiceDialogListener.onNegativeButton(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_alert:
                if (mOnAlertDialogListener != null) {
                    mOnAlertDialogListener.onAlertButton(this);
                } else {
                    dismiss();
                }
                break;

        }

    }

    /**
     * Callback for the two MODE_CHOICE buttons; it receives the dialog so the handler can dismiss
     * it.
     */
    public interface OnChoiceDialogListener {

        void onNegativeButton(AlertDialog alertDialog);

        void onPositiveButton(AlertDialog alertDialog);
    }

    /**
     * Returns this for chaining; setting null brings back dismiss-on-click for both choice
     * buttons.
     */
    public AlertDialog setOnChoiceDialogListener(OnChoiceDialogListener onChoiceDialogListener) {

        mOnChoiceDialogListener = onChoiceDialogListener;
        return this;
    }

    public interface OnAlertDialogListener {

        void onAlertButton(AlertDialog alertDialog);
    }

    public AlertDialog setOnAlertDialogListener(OnAlertDialogListener onAlertDialogListener) {

        mOnAlertDialogListener = onAlertDialogListener;
        return this;
    }
}
