/*
 * Receives WeChat Pay's callback Intent and hands it to Wxpay, with itself as the event handler; a
 * payment response is passed on to Wxpay and the screen then closes.
 */
package com.study.medical.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.study.medical.pay.wxpay.Wxpay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：把 Intent 交给 Wxpay 处理，收到结果后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是微信回调的 Intent 时直接关闭
        if (!Wxpay.getInstance(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused with a new Intent.
        setIntent(intent);
        Wxpay.getInstance(this).handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only payment responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Wxpay.getInstance(this).onResp(baseResp);
        finish();
    }
}
