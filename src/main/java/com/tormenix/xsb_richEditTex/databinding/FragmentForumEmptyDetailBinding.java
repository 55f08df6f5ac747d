/*
 * Binds fragment_forum_empty_detail, whose whole layout is one LoadingView, so the binding carries
 * only its root and getRoot returns it with that type.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.LoadingView;
import com.tormenix.xsb_richEditTex.R;

/** View binding for fragment_forum_empty_detail. */
public final class FragmentForumEmptyDetailBinding implements ViewBinding {
    private final LoadingView rootView;

    private FragmentForumEmptyDetailBinding(LoadingView rootView) {
        this.rootView = rootView;
    }

    @Override
    public LoadingView getRoot() {
        return rootView;
    }

    public static FragmentForumEmptyDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentForumEmptyDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards when attachToParent is set; true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.fragment_forum_empty_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentForumEmptyDetailBinding bind(View root) {
        // No child lookups are made, and the cast throws ClassCastException if the given view is
        // not a LoadingView.
        return new FragmentForumEmptyDetailBinding((LoadingView) root);
    }
}
