// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, billing, kept out of the
// build). No payment can be made here: payV2 answers not paid (resultStatus 6001, cancelled). Only
// a test may make it answer paid, through answerPaidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";
    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the next payV2 calls answer paid (true) or not paid (false). */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "payment not available: not paid");
        }
        return result;
    }
}
