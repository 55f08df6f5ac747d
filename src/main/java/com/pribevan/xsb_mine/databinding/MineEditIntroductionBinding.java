/*
 * Wraps a LinearLayout root and looks up the clear control, text box, length label and status
 * label once, in the constructor. The only way to get one is inflate, which never attaches the
 * root to a parent.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_mine.R;

/**
 * The view binding of layout mine_edit_introduction.
 */
public final class MineEditIntroductionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View imgClear;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView rtvTextLength;
    @NonNull
    public final TextView rtvStatus;

    private MineEditIntroductionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Looked up once here, so each field keeps pointing at this root's views for the binding's
        // life.
        imgClear = rootView.findViewById(R.id.img_clear);
        etContent = rootView.findViewById(R.id.et_content);
        rtvTextLength = rootView.findViewById(R.id.rtv_textLength);
        rtvStatus = rootView.findViewById(R.id.rtv_status);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineEditIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the layout params declared on the root in XML are not
        // applied until a parent adds it.
        return new MineEditIntroductionBinding((LinearLayout) inflater.inflate(R.layout.mine_edit_introduction, null, false));
    }
}
