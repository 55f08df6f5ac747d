/*
 * Ties the forum detail activity's layout to typed fields: a LinearLayout root, the flContainer
 * frame, and the bottom bar bound through ForumDetailBottomBinding. inflate always inflates
 * detached and attaches the root itself when asked, then bind looks up each id under the root.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for activity_forum_detail. */
public final class ActivityForumDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flContainer;
    public final ForumDetailBottomBinding detailBottom;

    private ActivityForumDetailBinding(LinearLayout rootView, FrameLayout flContainer, ForumDetailBottomBinding detailBottom) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.detailBottom = detailBottom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityForumDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityForumDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards keeps a single path into
        // bind. Asking to attach with a null parent throws.
        View root = inflater.inflate(R.layout.activity_forum_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityForumDetailBinding bind(View root) {
        FrameLayout flContainer = root.findViewById(R.id.flContainer);
        // If detailBottom is missing, the nested bind receives null and throws on its first
        // lookup.
        ForumDetailBottomBinding detailBottom = ForumDetailBottomBinding.bind(root.findViewById(R.id.detailBottom));
        return new ActivityForumDetailBinding((LinearLayout) root, flContainer, detailBottom);
    }
}
