/*
 * Wraps the WeChat payment SDK in one instance for the whole process. init registers the app ID
 * with the SDK, and pay builds a PayReq from order data and sends it. The result comes back
 * through handleIntent, and onResp sorts it into success, cancel or failure on the registered
 * OnPayListener. When the WeChat app is missing or too old to pay, pay reports an unsupported
 * failure straight to the listener and sends nothing. Both paths skip the listener when it is
 * null, so it has to be set before pay is called.
 */
package com.study.medical.pay.wxpay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Wxpay {
    public static boolean DEBUG = false;
    /**
     * Static and set only by the constructor, which runs once; every PayReq takes its appId from
     * here.
     */
    private static String mAppId;
    private IWXAPI mWXApi;
    private static Wxpay instance;
    private Context context;

    private Wxpay(Context context, String appId) {
        this.context = context;
        mAppId = appId;
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, null);
            mWXApi.registerApp(appId);
        }
    }

    /**
     * Once an instance exists, later calls do nothing, so a different app ID passed afterwards is
     * ignored.
     */
    public static void init(Context context, String appId) {
        if (instance == null) {
            instance = new Wxpay(context, appId);
        }
    }

    /**
     * The context is used only when no instance exists yet; otherwise the existing instance is
     * returned unchanged.
     */
    public static Wxpay getInstance(Context context) {
        if (instance == null) {
            instance = new Wxpay(context, mAppId);
        }
        return instance;
    }

    /**
     * 回調
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Hands an intent delivered by the WeChat app to the SDK, which calls back the given
        // handler, and returns the SDK's result.
        return mWXApi.handleIntent(intent, handler);
    }

    /**
     * 微信客户端是否支持支付
     */
    public boolean isSupportPay() {
        // minimum WeChat API level that supports payment
        return mWXApi.isWXAppInstalled()
                && mWXApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 支付
     */
    public void pay(WxData data) {
        if (isSupportPay()) {
            PayReq req = new PayReq();
            req.appId = mAppId;
            req.partnerId = data.getPartnerId();
            req.prepayId = data.getPrepayId();
            // The package value is a fixed string, while the other fields are copied from WxData
            // as given.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getNonceStr();
            req.timeStamp = data.getTimeStamp();
            req.sign = data.getSign();
            mWXApi.sendReq(req);
        } else {
            if (DEBUG) {
                Log.v("wxpay", "您的微信版本太低或不支持支付");
            }
            if (payListener != null) { //本地回调支付结果
                PayResp resp = new PayResp();
                // Reports the unsupported case with the SDK's own error code, so the listener
                // handles it like any other failed payment.
                resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
                payListener.onPayFailure(resp);
            }
        }
    }

    /**
     * Builds the same PayReq as pay, but from a JSON string with keys partnerId, prepayId,
     * nonceStr, timeStamp and sign; optString gives "" for a missing key, and invalid JSON returns
     * a PayReq with no fields set.
     */
    private PayReq parseResponse(String result) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(result);
            req.appId = mAppId;
            req.partnerId = json.optString("partnerId");
            req.prepayId = json.optString("prepayId");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = json.optString("nonceStr");
            req.timeStamp = json.optString("timeStamp");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
                Log.v("wxpay", "无法从json中解析统一下单信息：" + e.toString());
            }
        }

        return req;
    }

    /**
     * 支付结果预处理
     */
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
        if (DEBUG) {
            Log.v("wxpay", String.format("支付返回errCode=%d,errStr=%s", errCode,
                    resp.errStr));
            if (resp instanceof PayResp) {
                PayResp rpResp = (PayResp) resp;
                Log.v("wxpay", String.format(
                        "returnKey=%s,prepayId=%s,extDate=%s,transaction=%s,openId=%s",
                        rpResp.returnKey, rpResp.prepayId, rpResp.extData,
                        rpResp.transaction, rpResp.openId));
            }
        }
        // With no listener, the result is dropped after the optional logging.
        if (payListener != null) {
            // ERR_OK counts as paid and ERR_USER_CANCEL as cancelled; every other code goes to
            // onPayFailure.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                payListener.onPaySuccess(resp);
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payListener.onPayCancel(resp);
            } else {
                payListener.onPayFailure(resp);
            }
        }
    }

    public interface OnPayListener {
        void onPaySuccess(BaseResp resp);

        void onPayFailure(BaseResp resp);

        void onPayCancel(BaseResp resp);
    }
    /**
     * Kept on the single instance until replaced; setting null stops both pay and onResp from
     * reporting.
     */
    private OnPayListener payListener;
    /**
     * 支付回调监听
     */
    public void setOnPayListener(OnPayListener listener) {
        payListener = listener;
    }
}
