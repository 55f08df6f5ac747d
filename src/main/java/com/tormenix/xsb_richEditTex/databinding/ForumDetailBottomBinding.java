/*
 * Binds the post detail's bottom bar: a LinearLayout root with five TextViews for the comment
 * input, comment count, collect, zan and zan count. It is either inflated on its own through
 * inflate or, as ActivityForumDetailBinding does, bound onto an already inflated view with bind.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for forum_detail_bottom, the post detail's bottom bar. */
public final class ForumDetailBottomBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView mInputCommentContainer;
    public final TextView tvCommentNum;
    public final TextView tvCollect;
    public final TextView tvZan;
    public final TextView tvZanNum;

    private ForumDetailBottomBinding(LinearLayout rootView, TextView mInputCommentContainer, TextView tvCommentNum, TextView tvCollect, TextView tvZan, TextView tvZanNum) {
        this.rootView = rootView;
        this.mInputCommentContainer = mInputCommentContainer;
        this.tvCommentNum = tvCommentNum;
        this.tvCollect = tvCollect;
        this.tvZan = tvZan;
        this.tvZanNum = tvZanNum;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForumDetailBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForumDetailBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and addView is done by hand, so attachToParent true with a
        // null parent throws.
        View root = inflater.inflate(R.layout.forum_detail_bottom, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Views are looked up beneath root only, and root itself must be the LinearLayout. A null
     * root, as from a missing include id, throws at the first lookup.
     */
    public static ForumDetailBottomBinding bind(View root) {
        TextView mInputCommentContainer = root.findViewById(R.id.mInputCommentContainer);
        TextView tvCommentNum = root.findViewById(R.id.tvCommentNum);
        TextView tvCollect = root.findViewById(R.id.tvCollect);
        TextView tvZan = root.findViewById(R.id.tvZan);
        TextView tvZanNum = root.findViewById(R.id.tvZanNum);
        return new ForumDetailBottomBinding((LinearLayout) root, mInputCommentContainer, tvCommentNum, tvCollect, tvZan, tvZanNum);
    }
}
