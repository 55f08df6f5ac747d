/*
 * Builds a bottom menu whose rows depend on the comment: copy only when copying is allowed, delete
 * only for the reader's own comment, then reply and report always. Each row is a centred TextView
 * added to the dialog's list. A tap closes the menu and then calls the listener method that
 * matches the row's label.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribevan.view.dialog.XSBBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment's menu: copy (a text comment), delete (one's own), reply, report.
 */
public class NewsCommentOperateDialog extends DialogFragment {
    public interface OperateListener {
        void clickCopy();

        void clickDelete();

        void clickReply();

        void clickReport();
    }

    private static final String COPY = "复制", DELETE = "删除", REPLY = "回复", REPORT = "举报";
    private boolean own, canCopy;
    private OperateListener listener;

    /**
     * The flags and listener go into fields before show, so onCreateDialog can build the rows from
     * them.
     */
    public static NewsCommentOperateDialog showDialog(FragmentManager manager, boolean own, boolean canCopy, OperateListener listener) {
        NewsCommentOperateDialog dialog = new NewsCommentOperateDialog();
        dialog.own = own;
        dialog.canCopy = canCopy;
        dialog.listener = listener;
        dialog.show(manager, "NewsCommentOperateDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        if (canCopy) items.add(COPY);
        if (own) items.add(DELETE);
        items.add(REPLY);
        items.add(REPORT);
        XSBBottomDialog dialog = new XSBBottomDialog(requireContext());
        for (String item : items) {
            android.widget.TextView row = new android.widget.TextView(requireContext());
            row.setText(item);
            row.setGravity(android.view.Gravity.CENTER);
            // The padding is 36 pixels above and below, with no density scaling.
            row.setPadding(0, 36, 0, 36);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener == null) return;
                // Rows are matched by their label string, and any label that is not copy, delete
                // or reply falls through to report.
                if (COPY.equals(item)) listener.clickCopy();
                else if (DELETE.equals(item)) listener.clickDelete();
                else if (REPLY.equals(item)) listener.clickReply();
                else listener.clickReport();
            });
            dialog.getList().addView(row);
        }
        return dialog;
    }
}
