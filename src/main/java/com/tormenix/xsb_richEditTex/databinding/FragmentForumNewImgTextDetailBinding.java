/*
 * Binds the rich-text post detail fragment: a FrameLayout root holding the xrvContent list and the
 * flCountdown frame. The inflate overloads inflate detached, attach on request, and pass the root
 * to bind, which finds both children by id.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.tormenix.xsb_richEditTex.R;

/** View binding for fragment_forum_new_img_text_detail. */
public final class FragmentForumNewImgTextDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final XRecyclerView xrvContent;
    public final FrameLayout flCountdown;

    private FragmentForumNewImgTextDetailBinding(FrameLayout rootView, XRecyclerView xrvContent, FrameLayout flCountdown) {
        this.rootView = rootView;
        this.xrvContent = xrvContent;
        this.flCountdown = flCountdown;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentForumNewImgTextDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give no LayoutParams until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentForumNewImgTextDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_forum_new_img_text_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentForumNewImgTextDetailBinding bind(View root) {
        XRecyclerView xrvContent = root.findViewById(R.id.xrvContent);
        FrameLayout flCountdown = root.findViewById(R.id.flCountdown);
        // A missing id leaves that field null without error, and a root that is not a FrameLayout
        // throws ClassCastException.
        return new FragmentForumNewImgTextDetailBinding((FrameLayout) root, xrvContent, flCountdown);
    }
}
