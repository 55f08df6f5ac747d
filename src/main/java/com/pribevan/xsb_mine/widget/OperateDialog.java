/*
 * Bottom-anchored dialog fragment offering copy, delete and cancel actions. The static show
 * creates the fragment, stores the listener in a plain field, and shows it with the class's simple
 * name as its tag. Copy and delete report to the listener and then close the dialog; cancel only
 * closes it.
 */
package com.pribevan.xsb_mine.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribevan.xsb_mine.R;

public class OperateDialog extends DialogFragment {
    /**
     * Set only through show(). When it is null, the copy and delete buttons still dismiss the
     * dialog but report nothing.
     */
    private OperateListener listener;

    public static void show(FragmentManager fragmentManager, OperateListener listener) {
        OperateDialog operateDialog = new OperateDialog();
        operateDialog.setListener(listener);
        operateDialog.show(fragmentManager, OperateDialog.class.getSimpleName());
    }

    private void setListener(OperateListener operateListener) {
        this.listener = operateListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the DialogFragment places the returned view
        // into its dialog itself.
        View dialog = inflater.inflate(R.layout.dialog_operate, container, false);
        dialog.findViewById(R.id.operate_item_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OperateDialog.this.listener != null) {
                    OperateDialog.this.listener.onCopy();
                }
                dismiss();
            }
        });
        dialog.findViewById(R.id.operate_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OperateDialog.this.listener != null) {
                    OperateDialog.this.listener.onDelete();
                }
                dismiss();
            }
        });
        dialog.findViewById(R.id.operate_item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        // Runs after super.onStart, once the dialog and its window exist. Returns quietly if
        // either one is missing.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Writes the attributes back so that bottom gravity, full width and content height take
        // effect.
        window.setAttributes(attributes);
    }

    /**
     * Callbacks run before dismiss, while the dialog is still attached.
     */
    public interface OperateListener {
        void onCopy();

        void onDelete();
    }
}
