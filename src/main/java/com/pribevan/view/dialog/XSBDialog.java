/*
 * Builds a message dialog in code: a centred message above a right-aligned row holding the
 * negative button and then the positive one. The negative button only dismisses; the positive one
 * hands control to the listener from setPositiveListener, read at tap time, so it can be set on
 * the dialog that showDialog returns.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with up to two buttons.
 */
public class XSBDialog extends Dialog {
    private DialogInterface.OnClickListener positiveListener;

    public XSBDialog(Context context, String message, String negative, String positive) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        TextView messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView negativeView = button(context, negative, buttons);
        TextView positiveView = button(context, positive, buttons);
        root.addView(buttons);
        negativeView.setOnClickListener(v -> dismiss());
        // With a listener set, the dialog stays open unless the listener dismisses it; the
        // listener receives this dialog and BUTTON_POSITIVE.
        positiveView.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
        setContentView(root);
    }

    private static TextView button(Context context, String text, LinearLayout parent) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 24, 32, 24);
        // GONE rather than INVISIBLE, so a missing button leaves no gap in the row.
        view.setVisibility(text == null ? android.view.View.GONE : android.view.View.VISIBLE);
        parent.addView(view);
        return view;
    }

    /**
     * Builds and shows the dialog; a null button text leaves that button out.
     */
    public static XSBDialog showDialog(Context context, String message, String negative, String positive) {
        // The constructor does not show the dialog; this builds and shows it in one step.
        XSBDialog dialog = new XSBDialog(context, message, negative, positive);
        dialog.show();
        return dialog;
    }

    /**
     * Sets what the positive button does (by default it closes the dialog).
     */
    public XSBDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }
}
