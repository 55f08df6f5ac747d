/*
 * Passes the items and the listener straight to XSBBottomGridDialog and adds only public access to
 * the inherited listener and an empty permission hook.
 */
package com.pribevan.mvp.dialog;

import android.content.Context;

import com.pribevan.view.dialog.XSBBottomGridDialog;

import java.util.List;

/**
 * The share sheet: the platforms, then the screen's own item (report, save to desktop...).
 */
public class ShareDialog extends XSBBottomGridDialog {
    public static final String SHARE_REPORT_TITLE = "举报";

    public ShareDialog(Context context, List<GridItem> items, OnItemClickListener listener) {
        super(context, items, listener);
    }

    /**
     * Public access to the listener that XSBBottomGridDialog holds.
     */
    public OnItemClickListener getTopOnItemClickListener() {
        return getOnItemClickListener();
    }

    /**
     * Permission answers for the sheet; sharing through the share SDK here waits for none.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
