/*
 * Holds two device helpers: one hides the soft keyboard through a view's window, the other finds a
 * non-loopback IPv4 address.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtil {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The device's IPv4 address, which a WeChat payment order carries as the client's IP;
     * "127.0.0.1" when the device has none.
     */
    public static String getClientInfo(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are listed, so with several networks up the result depends on that order.
            // IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also the result when listing the interfaces throws.
        return "127.0.0.1";
    }
}
