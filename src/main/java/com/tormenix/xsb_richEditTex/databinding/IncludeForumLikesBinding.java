/*
 * Keeps the likes block's views so callers reach them without new lookups: a LinearLayout root,
 * the like text ivLike and the RecyclerView rvLikes. Both inflate overloads create the layout and
 * end in bind. bind finds each child by id once, and it can also wrap a view inflated elsewhere.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/** View binding for include_forum_likes, the like button and the users who liked. */
public final class IncludeForumLikesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView ivLike;
    public final RecyclerView rvLikes;

    private IncludeForumLikesBinding(LinearLayout rootView, TextView ivLike, RecyclerView rvLikes) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.rvLikes = rvLikes;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IncludeForumLikesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeForumLikesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching still gives the root the layout params that parent
        // makes. attachToParent then adds it by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.include_forum_likes, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IncludeForumLikesBinding bind(View root) {
        TextView ivLike = root.findViewById(R.id.ivLike);
        RecyclerView rvLikes = root.findViewById(R.id.rvLikes);
        // The cast requires root to be a LinearLayout; any other view throws ClassCastException.
        return new IncludeForumLikesBinding((LinearLayout) root, ivLike, rvLikes);
    }
}
