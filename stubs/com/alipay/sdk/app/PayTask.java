/*
 * Stand-in for the Alipay SDK (com.alipay), not served by any registry: a plain stand-in so the
 * app's code runs; it talks to no payment service and never pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * An Alipay payment. No payment can be made here: every pay call answers resultStatus "6001"
 * (cancelled by the user), never "9000" (paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }

    public String getVersion() {
        return "0";
    }
}
