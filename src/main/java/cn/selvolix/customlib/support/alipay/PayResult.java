package cn.selvolix.customlib.support.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map returned by the Alipay SDK's payV2: resultStatus, result and memo. Status "9000"
 * means the payment succeeded.
 */
public class PayResult {
    private static final String STATUS_SUCCESS = "9000";

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isSignOk() {
        return TextUtils.equals(STATUS_SUCCESS, resultStatus);
    }
}
