/*
 * Shows short toasts; show holds the logic, and showToast, showShort and showShortToast pass
 * straight to it.
 */
package com.pribevan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Short toasts; a null context uses the application, an empty message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // The empty check comes first, so a null or empty message shows nothing even when the
        // context is null.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context ctx = context != null ? context : XSBCoreApplication.getInstance();
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg);
    }
}
