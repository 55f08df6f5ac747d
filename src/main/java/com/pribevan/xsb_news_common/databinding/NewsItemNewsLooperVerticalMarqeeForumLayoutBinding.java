/*
 * Binds a layout whose LinearLayout root contains one required MarqueeLayout, published as
 * mlLooper. The inflate methods build the tree without attaching it, optionally add it to a
 * parent, and call bind. bind resolves ml_looper by id and throws when it cannot be found.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

public final class NewsItemNewsLooperVerticalMarqeeForumLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeLayout mlLooper;

  private NewsItemNewsLooperVerticalMarqeeForumLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeLayout mlLooper) {
    this.rootView = rootView;
    this.mlLooper = mlLooper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsLooperVerticalMarqeeForumLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsLooperVerticalMarqeeForumLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView, so every path ends in the same
    // bind call.
    View root = inflater.inflate(R.layout.news_item_news_looper_vertical_marqee_forum_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsLooperVerticalMarqeeForumLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    id = R.id.ml_looper;
    MarqueeLayout mlLooper = rootView.findViewById(R.id.ml_looper);
    // A layout without ml_looper produces a NullPointerException naming that resource.
    if (mlLooper == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout.
    return new NewsItemNewsLooperVerticalMarqeeForumLayoutBinding((LinearLayout) rootView, mlLooper);
  }
}
