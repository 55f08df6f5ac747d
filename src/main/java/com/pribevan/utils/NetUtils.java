/*
 * Classifies the active network from ConnectivityManager into the NETWORK_ codes and answers
 * whether it is connected; both answers go through activeNetwork.
 */
package com.pribevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    /** Mobile data below 4G. */
    public static final int NETWORK_MOBILE = 2;
    /** Mobile data on 4G or 5G. */
    public static final int NETWORK_MOBILE_FAST = 3;
    public static final int NETWORK_OTHER = 4;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * One of the NETWORK_ constants; 2 and 3 are mobile data.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is known but not connected counts as none, the same as no network at all.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int sub = info.getSubtype();
            // Only LTE and NR count as fast; any other mobile subtype, such as HSPA, gives
            // NETWORK_MOBILE.
            return sub == TelephonyManager.NETWORK_TYPE_LTE || sub == TelephonyManager.NETWORK_TYPE_NR
                    ? NETWORK_MOBILE_FAST : NETWORK_MOBILE;
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet, gives NETWORK_OTHER.
        return NETWORK_OTHER;
    }
}
