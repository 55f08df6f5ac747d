/*
 * Classifies the active network as a connectivity type or NONE (-1), which no ConnectivityManager
 * type uses. On each connectivity broadcast it compares the new type with the last one seen to
 * choose a listener callback. Changes are reported only after startWatch; the static helpers query
 * the current type on their own.
 */
package com.velroria.cc.xianjusmk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection and tells the listener when it is lost, comes back, or moves between mobile
 * data and Wi-Fi.
 */
public class NetWatchdogUtils {
    private static final int NONE = -1;
    private final Context context;
    private NetChangeListener listener;
    private int lastType;

    public NetWatchdogUtils(Context context) {
        // Using the application context keeps the registered receiver from holding on to a
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // Recording the current type first means the sticky broadcast delivered on registering
        // normally matches it and fires nothing.
        lastType = type(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onChange(type(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onChange(int type) {
        int last = lastType;
        // lastType moves before the listener check, so changes seen with no listener still update
        // the baseline.
        lastType = type;
        if (type == last || listener == null) return;
        if (type == NONE) {
            listener.onNetUnConnected();
        } else if (last == NONE) {
            listener.onReNetConnected(true);
        } else if (last == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
            listener.on4GToWifi();
        } else if (last == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
            // Other changes, such as Wi-Fi to Ethernet, report nothing. For example, Wi-Fi, then
            // none, then mobile gives onNetUnConnected, then onReNetConnected(true), and never
            // onWifiTo4G.
            listener.onWifiTo4G();
        }
    }

    private static int type(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }

    public static boolean is4GConnected(Context context) {
        return type(context) == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        return type(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasNet(Context context) {
        return type(context) != NONE;
    }

    public interface NetChangeListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();

        void on4GToWifi();

        void onWifiTo4G();
    }
}
