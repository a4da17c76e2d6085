/*
 * Reports connectivity state from ConnectivityManager and shows a toast when no network is
 * available.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.example.administrator.ylserviceapp.R;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception here, such as one from a null context, makes the method return false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
            NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netWorkInfo != null && netWorkInfo.isAvailable() && netWorkInfo.isConnected()) {
                return true;
            }
            // Reached only when the active network is missing or not connected; the mobile network
            // then decides the result by its connected state.
            if (mobNetInfo != null && mobNetInfo.isAvailable()) {
                if (mobNetInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {

        }
        // Also reached when there is no mobile network info at all.
        return false;
    }

    /**
     * 网络不可用时提示，并返回true
     */
    public static boolean checkNetworkWithToast(Context context) {
        // Callers should stop when this returns true.
        boolean unavailable = !isNetworkAvailable(context);
        if(unavailable){
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        }
        return unavailable;
    }

    /**
     * 检测当前网络是否是wifi
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only the type of the active network is checked, so this returns true whenever the active
        // network is Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
