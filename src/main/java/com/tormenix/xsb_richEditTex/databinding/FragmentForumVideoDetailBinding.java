/*
 * Binds the video post detail fragment: a LinearLayout root with the tvCountTitle text and the
 * flComment frame. Both inflate overloads end in bind, which looks up each id beneath the root and
 * builds the instance.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for fragment_forum_video_detail. */
public final class FragmentForumVideoDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCountTitle;
    public final FrameLayout flComment;

    private FragmentForumVideoDetailBinding(LinearLayout rootView, TextView tvCountTitle, FrameLayout flComment) {
        this.rootView = rootView;
        this.tvCountTitle = tvCountTitle;
        this.flComment = flComment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentForumVideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentForumVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is done by hand after a detached inflate, so attachToParent true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.fragment_forum_video_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentForumVideoDetailBinding bind(View root) {
        TextView tvCountTitle = root.findViewById(R.id.tvCountTitle);
        FrameLayout flComment = root.findViewById(R.id.flComment);
        // Missing ids give null fields without error, and the root must be a LinearLayout or the
        // cast throws.
        return new FragmentForumVideoDetailBinding((LinearLayout) root, tvCountTitle, flComment);
    }
}
