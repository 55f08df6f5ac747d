/*
 * Builds a bottom sheet in code: the constructor makes a vertical list and pins the window to the
 * bottom, and show adds one centred row per item in order plus a final cancel row, wires each tap
 * and opens the dialog.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with a cancel row.
 */
public class XSBBottomDialog extends Dialog {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position, XSBBottomDialog dialog);
    }

    /**
     * Rows are stacked here in the order they are added; getList lets callers add more.
     */
    private final LinearLayout list;

    public XSBBottomDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public LinearLayout getList() {
        return list;
    }

    /**
     * Shows the items; a tap tells the listener the item and its index, and leaves closing to it.
     */
    public static XSBBottomDialog show(Context context, OnItemClickListener<String> listener, String[] items) {
        XSBBottomDialog dialog = new XSBBottomDialog(context);
        for (int i = 0; i < items.length; i++) {
            // Each row captures its own index, so a tap on the third item reports position 2.
            final int position = i;
            TextView row = dialog.row(context, items[i]);
            row.setOnClickListener(v -> listener.onItemClick(v, items[position], position, dialog));
        }
        // cancel rather than dismiss, so an OnCancelListener set on the returned dialog also runs.
        dialog.row(context, "取消").setOnClickListener(v -> dialog.cancel());
        dialog.show();
        return dialog;
    }

    private TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        row.setPadding(0, 36, 0, 36);
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
