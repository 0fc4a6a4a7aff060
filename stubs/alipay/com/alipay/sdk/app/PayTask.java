// Stand-in for the Alipay client SDK's PayTask: answers as a user who cancels (6001) unless a test sets sPay,
// then as a paid order (9000) whose result echoes the order.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static boolean sPay;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sPay ? "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
