// Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt: every payment answers unpaid unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean sPaid;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * The SDK's pay sends orderInfo to Alipay for payment; this stub ignores both arguments.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sPaid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={};result={}";
    }
}
