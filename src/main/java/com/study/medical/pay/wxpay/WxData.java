/*
 * Holds the signed WeChat pay request parameters as public fields that are also exposed through
 * matching getters.
 */
package com.study.medical.pay.wxpay;

/**
 * WeChat pay request data (api/package?paytype=WX).
 */
public class WxData {

    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
