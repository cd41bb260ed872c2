// Stand-in for the Alipay payment SDK (com.alipay.sdk.app), not served by any registry: no
// payment is made. payV2 answers unpaid, resultStatus "6001" (cancelled by the user), unless a
// test has set the status of the next call with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    private static final String DEFAULT_RESULT_STATUS = "6001";

    private static final AtomicReference<String> sNextResultStatus = new AtomicReference<>();

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** test hook: the next payV2 call, and only that one, answers with this resultStatus */
    public static void setNextResultStatus(String status) {
        sNextResultStatus.set(status);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here. The real SDK pays the order that orderInfo
        // describes.
        String status = sNextResultStatus.getAndSet(null);
        if (status == null) {
            status = DEFAULT_RESULT_STATUS;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", DEFAULT_RESULT_STATUS.equals(status)
                ? "cancelled: the payment service is not available here"
                : "payment service stand-in answered " + status);
        return result;
    }
}
