/*
 * Gathers the phone and ID-card checks, and forwards every progress show or hide to DialogUtils,
 * so any pair of names works on the one dialog.
 */
package com.lorrera.master20.utils;

import android.content.Context;

/**
 * Input checks, and one shared progress dialog (DialogUtils') behind every show/hide name the
 * screens use.
 */
public class CommonUtil {

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String number) {
        // matches needs the whole string to fit: "12345678901" passes, while 12 digits or a
        // leading + fails. A null number throws.
        return number.matches("1\\d{10}");
    }

    public static boolean isIdCardNumber(String idCard) {
        return IdCardUtil.isValidIdCard(idCard);
    }

    public static void showProgress(Context context, String message) {
        DialogUtils.showProgress(context, message);
    }

    public static void dismissProgress() {
        DialogUtils.dismiss();
    }

    public static void dismiss() {
        dismissProgress();
    }

    public static void showLoading(Context context, String message) {
        showProgress(context, message);
    }

    public static void hideLoading() {
        dismissProgress();
    }
}
