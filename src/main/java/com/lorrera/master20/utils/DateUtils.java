/*
 * Turns timestamp strings into millisecond values, formats epoch milliseconds with a caller-given
 * pattern, and keeps one shared progress dialog. showProgress creates that dialog, and dismiss
 * closes it and clears the reference.
 */
package com.lorrera.master20.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.text.SimpleDateFormat;

public class DateUtils {
    // Pads a shorter timestamp with trailing zeros up to 13 digits (milliseconds).
    public static long parseTimestamp(String ts) {
        // Only inputs shorter than 13 characters are padded. For example, "1500000000" (10 digits)
        // gains three zeros and becomes 1500000000000. Longer strings are parsed as they are, and
        // non-digit text throws NumberFormatException.
        if (ts.length() < 13) {
            int missing = 13 - ts.length();
            for (int i = 0; i < missing; i++) {
                ts = ts + "0";
            }
        }
        return Long.parseLong(ts);
    }

    public static String formatDate(long ts, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone. A
        // malformed pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(ts);
    }

    /**
     * Shared by showProgress and dismiss. Each showProgress call overwrites the reference, so
     * dismiss only reaches the most recent dialog.
     */
    static ProgressDialog progressDialog;

    public static void dismiss() {
        try {
            // The reference is cleared only when the dialog was still showing. Exceptions from
            // dismissing are swallowed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    public static void showProgress(Context activity, String msg) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
