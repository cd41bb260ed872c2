/*
 * Lets the user pay for an order with Alipay or WeChat Pay and closes itself once payment
 * succeeds. The order name and a payment payload arrive as intent extras. Pressing the pay button
 * sends that payload and a channel code to the presenter, which answers through payAliSuccess with
 * an order string or payWxSuccess with a WxData object. Those callbacks hand off to the matching
 * SDK wrapper, whose success listener calls startPayResult. Cancel, waiting and failure outcomes
 * show a toast and call hideDialogLoading.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.pay.alipay.Alipay;
import com.study.medical.pay.alipay.PayResult;
import com.study.medical.pay.wxpay.WxData;
import com.study.medical.pay.wxpay.Wxpay;
import com.study.medical.ui.frame.contract.PayContract;
import com.study.medical.ui.frame.model.PayModel;
import com.study.medical.ui.frame.presenter.PayPresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 支付页面
 */
public class PayActivity extends BaseMvpActivity<PayPresenter, PayModel> implements PayContract.View {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_wexin_pay)
    LinearLayout llWexinPay;
    @BindView(R.id.rb_wexin_pay)
    RadioButton rbWexinPay;
    @BindView(R.id.ll_alipay_pay)
    LinearLayout llAlipayPay;
    @BindView(R.id.btn_order_payment)
    Button btnOrderPayment;
    @BindView(R.id.rl_lesson)
    RelativeLayout rlLesson;
    @BindView(R.id.rb_alipay_pay)
    RadioButton rbAlipayPay;
    /**
     * Channel codes sent with payData to the presenter, one per payment method.
     */
    private static final String PAY_ALI = "ALI";
    private static final String PAY_WECHAT = "WX";
    private String payData = "";
    private String name = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.title_payorder));
        setToolbarLeftImageView(R.mipmap.ic_back_black);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // The payload is passed to the presenter unchanged; this screen never inspects it.
        payData = intent.getStringExtra("paydata");

        tvTitle.setText(name);

    }


    @OnClick({R.id.ll_wexin_pay, R.id.ll_alipay_pay, R.id.btn_order_payment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wexin_pay:
                // The two radio buttons are kept mutually exclusive by hand: tapping either row
                // checks its own button and unchecks the other.
                rbWexinPay.setChecked(true);
                rbAlipayPay.setChecked(false);
                break;
            case R.id.ll_alipay_pay:
                rbAlipayPay.setChecked(true);
                rbWexinPay.setChecked(false);
                break;
            case R.id.btn_order_payment:
                // Alipay is used only when its button is checked; in every other case, including
                // when neither button is checked, the WeChat request is sent.
                if (rbAlipayPay.isChecked()) {
                    mPresenter.payAli(payData, PAY_ALI);
                } else {
                    mPresenter.payWx(payData, PAY_WECHAT);
                }
                break;
        }

    }



    /**
     * 支付宝支付
     *
     * @param orderInfo 订单信息
     */
    public void aliPay(String orderInfo) {
        Alipay alipay = new Alipay(this);
        alipay.setOnPayListener(new Alipay.OnPayListener() {
            @Override
            public void onPaySuccess(PayResult payResult) {
                startPayResult("type_pay_alipay");
            }

            @Override
            public void onPayWaiting(PayResult payResult) {
                // Success defers hideDialogLoading to startPayResult, while every other outcome
                // calls it at once and leaves the screen open.
                ToastUtils.showLongToast(PayActivity.this, R.string.pay_waiting);
                hideDialogLoading();
            }

            @Override
            public void onPayCancel(PayResult payResult) {
                ToastUtils.showLongToast(PayActivity.this, R.string.pay_cancel);
                hideDialogLoading();
            }

            @Override
            public void onPayFailure(PayResult payResult) {
                ToastUtils.showLongToast(PayActivity.this, R.string.pay_failure);
                Log.v("appdev", "支付宝支付失败\n" + payResult.getResult());
                hideDialogLoading();
            }
        });
        // When orderInfo is null or empty, payV2 is not called, so no Alipay payment starts.
        if (!TextUtils.isEmpty(orderInfo)) {
            alipay.payV2(orderInfo);
        }
    }

    /**
     * 微信支付
     *
     * @param wxData 订单信息
     */
    private void wechatPay(WxData wxData) {
        // init runs before getInstance on every payment, so the instance is prepared each time
        // before the listener is set and pay is called.
        Wxpay.init(this, "WECHAT_APP_ID_PLACEHOLDER");
        Wxpay wxpay = Wxpay.getInstance(this);
        // The WeChat listener has no waiting case; only success, cancel and failure are handled.
        wxpay.setOnPayListener(new Wxpay.OnPayListener() {
            @Override
            public void onPaySuccess(BaseResp baseResp) {
                startPayResult("type_pay_weixin");
            }

            @Override
            public void onPayCancel(BaseResp baseResp) {
                ToastUtils.showLongToast(PayActivity.this, R.string.pay_cancel);
                hideDialogLoading();
            }

            @Override
            public void onPayFailure(BaseResp baseResp) {
                ToastUtils.showLongToast(PayActivity.this, R.string.pay_failure);
                Log.v("appdev", "微信支付失败\n" + baseResp.errCode);
                hideDialogLoading();
            }
        });
        wxpay.pay(wxData);

    }

    /**
     * 延迟获取支付结果
     *
     * @param type 支付渠道
     */
    public void startPayResult(final String type) {


        // Waits 1000 ms, then on the main thread calls hideDialogLoading, sets result code 129 for
        // the launching screen and finishes; both payment channels end here on success.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        hideDialogLoading();
                        setResult(129);
                        finish();

                    }
                });
    }


    @Override
    public void payAliSuccess(String data) {
        aliPay(data);
    }

    @Override
    public void payWxSuccess(WxData data) {
        wechatPay(data);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this,msg);

    }
}
