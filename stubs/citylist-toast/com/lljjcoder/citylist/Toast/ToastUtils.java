// Stand-in for ToastUtils of lljjcoder's CityPickerView 2.0.x (com.lljjcoder.citylist.Toast), which no registry serves: short and long toasts through android.widget.Toast.
package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
