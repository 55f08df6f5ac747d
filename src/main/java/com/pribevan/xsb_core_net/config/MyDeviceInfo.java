/*
 * Supplies a per-install device id and the device's model name.
 */
package com.pribevan.xsb_core_net.config;

import android.content.SharedPreferences;
import android.os.Build;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

/** This device: an id made once and kept, and its model name. */
public class MyDeviceInfo {

    public static String getDeviceId() {
        // Mode 0 is private mode, and the id lives in its own preferences file, so clearing the
        // app's data yields a new id.
        SharedPreferences sp = XSBCoreApplication.getInstance().getSharedPreferences("xsb_core_net_device", 0);
        String id = sp.getString("device_id", null);
        // The first call creates a random UUID and stores it with apply, which writes in the
        // background; later calls read the same value back.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
