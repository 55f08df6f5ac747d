/*
 * Keeps the author row's views under a ConstraintLayout root: the flHeader frame, the ivHeader
 * image, the name and intro texts, tvState and tvAddNotice. inflate creates the layout and passes
 * it to bind. bind also wraps a view inflated elsewhere, finding each child by id once and storing
 * it in a public final field that callers fill directly.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for include_forum_user, the author row of a post. */
public final class IncludeForumUserBinding implements ViewBinding {
    /**
     * Private and typed as ConstraintLayout; getRoot narrows the ViewBinding return type so
     * callers get the concrete layout.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout flHeader;
    public final ImageView ivHeader;
    public final TextView tvUserName;
    public final TextView tvUserIntro;
    public final TextView tvState;
    public final TextView tvAddNotice;

    private IncludeForumUserBinding(ConstraintLayout rootView, FrameLayout flHeader, ImageView ivHeader, TextView tvUserName, TextView tvUserIntro, TextView tvState, TextView tvAddNotice) {
        this.rootView = rootView;
        this.flHeader = flHeader;
        this.ivHeader = ivHeader;
        this.tvUserName = tvUserName;
        this.tvUserIntro = tvUserIntro;
        this.tvState = tvState;
        this.tvAddNotice = tvAddNotice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IncludeForumUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeForumUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and, when attachToParent is true, added
        // afterwards; that needs parent to be non-null.
        View root = inflater.inflate(R.layout.include_forum_user, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IncludeForumUserBinding bind(View root) {
        FrameLayout flHeader = root.findViewById(R.id.flHeader);
        ImageView ivHeader = root.findViewById(R.id.ivHeader);
        TextView tvUserName = root.findViewById(R.id.tvUserName);
        TextView tvUserIntro = root.findViewById(R.id.tvUserIntro);
        TextView tvState = root.findViewById(R.id.tvState);
        TextView tvAddNotice = root.findViewById(R.id.tvAddNotice);
        // root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new IncludeForumUserBinding((ConstraintLayout) root, flHeader, ivHeader, tvUserName, tvUserIntro, tvState, tvAddNotice);
    }
}
