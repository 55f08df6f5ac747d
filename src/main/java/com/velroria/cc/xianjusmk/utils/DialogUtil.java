/*
 * Holds the dialog in a static field shared by all callers. showProgressDialog hides any current
 * dialog before building a non-cancelable one, which only hideProgressDialog closes.
 */
package com.velroria.cc.xianjusmk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** One progress dialog at a time. */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
        // Cleared even when the dialog was not showing, so a later hide does nothing.
        dialog = null;
    }
}
