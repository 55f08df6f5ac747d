/*
 * Binds the comment bar layout, a FrameLayout root with one tvComment TextView;
 * AreFragmentForumVideoCommentBinding binds it onto an included view through bind.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for include_forum_bottom_comment, the comment bar. */
public final class IncludeForumBottomCommentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvComment;

    private IncludeForumBottomCommentBinding(FrameLayout rootView, TextView tvComment) {
        this.rootView = rootView;
        this.tvComment = tvComment;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static IncludeForumBottomCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeForumBottomCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only when asked; attachToParent true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.include_forum_bottom_comment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IncludeForumBottomCommentBinding bind(View root) {
        // A null root, as from a missing include id, throws here, while a missing tvComment only
        // leaves the field null.
        TextView tvComment = root.findViewById(R.id.tvComment);
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new IncludeForumBottomCommentBinding((FrameLayout) root, tvComment);
    }
}
