/*
 * Maps the video post's comment fragment layout to fields: a LinearLayout root holding an
 * XRecyclerView list, a LoadingView, and a comment bar bound through
 * IncludeForumBottomCommentBinding. Both inflate overloads end in bind, which finds each view by
 * id beneath the root.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.tormenix.xsb_richEditTex.R;

/** View binding for are_fragment_forum_video_comment. */
public final class AreFragmentForumVideoCommentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final XRecyclerView rvList;
    public final LoadingView loadView;
    public final IncludeForumBottomCommentBinding includeBottomComment;

    private AreFragmentForumVideoCommentBinding(LinearLayout rootView, XRecyclerView rvList, LoadingView loadView, IncludeForumBottomCommentBinding includeBottomComment) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.loadView = loadView;
        this.includeBottomComment = includeBottomComment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AreFragmentForumVideoCommentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
        // container sets them when the view is added.
        return inflate(inflater, null, false);
    }

    public static AreFragmentForumVideoCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.are_fragment_forum_video_comment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * A missing rvList or loadView id yields a null field without error, and a root that is not a
     * LinearLayout throws ClassCastException.
     */
    public static AreFragmentForumVideoCommentBinding bind(View root) {
        XRecyclerView rvList = root.findViewById(R.id.rvList);
        LoadingView loadView = root.findViewById(R.id.loadView);
        IncludeForumBottomCommentBinding includeBottomComment = IncludeForumBottomCommentBinding.bind(root.findViewById(R.id.includeBottomComment));
        return new AreFragmentForumVideoCommentBinding((LinearLayout) root, rvList, loadView, includeBottomComment);
    }
}
