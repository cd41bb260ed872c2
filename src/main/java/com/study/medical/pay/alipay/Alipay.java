/*
 * Runs an Alipay order payment off the main thread and reports the outcome to one listener on the
 * main thread. payV2 starts a new thread that calls the SDK's PayTask, wraps the returned map in a
 * PayResult and posts it to the main-looper handler. dispatch then picks the listener method by
 * resultStatus.
 */
package com.study.medical.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：子线程调用 PayTask.payV2，结果回到主线程按 resultStatus 分发
 */
public class Alipay {
    private Activity mActivity;
    private OnPayListener mOnPayListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public Alipay(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        mOnPayListener = listener;
    }

    /**
     * 支付
     *
     * @param orderInfo 服务端签名后的订单信息
     */
    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is a blocking SDK call, hence the worker thread; true asks the SDK to show
                // its loading UI.
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(payResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Without a listener the result is dropped. Status 9000 counts as success, 8000 as waiting and
     * 6001 as cancel; any other value, including null, counts as failure.
     */
    private void dispatch(PayResult payResult) {
        if (mOnPayListener == null) {
            return;
        }
        String status = payResult.getResultStatus();
        if ("9000".equals(status)) {
            mOnPayListener.onPaySuccess(payResult);
        } else if ("8000".equals(status)) {
            mOnPayListener.onPayWaiting(payResult);
        } else if ("6001".equals(status)) {
            mOnPayListener.onPayCancel(payResult);
        } else {
            mOnPayListener.onPayFailure(payResult);
        }
    }

    public interface OnPayListener {
        void onPaySuccess(PayResult payResult);

        void onPayWaiting(PayResult payResult);

        void onPayCancel(PayResult payResult);

        void onPayFailure(PayResult payResult);
    }
}
