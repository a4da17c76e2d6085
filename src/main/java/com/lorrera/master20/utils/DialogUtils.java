/*
 * Shows short toasts and a progress dialog with a fixed title. The dialog is held in one static
 * field that dismiss closes.
 */
package com.lorrera.master20.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void dismiss() {
        try {
            // The reference is kept after dismissing, so a repeated call dismisses the same dialog
            // again. Any exception is swallowed.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, String st) {
        // A null context shows nothing instead of failing.
        if (context != null) {
            Toast.makeText(context, st, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showProgress(Context activity, String msg) {
        // Replaces the previous reference, so only the newest dialog can be dismissed.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("提示");
        progressDialog.setMessage(msg);
        progressDialog.show();
    }
}
