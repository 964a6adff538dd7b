// Small stand-in for the Alipay SDK, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment service isn't reachable from this build, so every payment ends unpaid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers with the SDK's result keys: resultStatus "4000" (payment failed), an empty result
     * and a memo saying why.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "The Alipay payment service is not available in this build.");
        return result;
    }
}
