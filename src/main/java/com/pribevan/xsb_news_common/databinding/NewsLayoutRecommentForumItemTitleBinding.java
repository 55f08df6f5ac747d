/*
 * Binds a title layout whose ConstraintLayout root is exposed both as rootView and as llTitleMore,
 * plus two RoundTextView children, rtvTitle and tvMore. inflate creates the tree detached, adds it
 * to the parent when asked, and passes it to bind. bind checks the two children by id.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

public final class NewsLayoutRecommentForumItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llTitleMore;

  @NonNull
  public final RoundTextView rtvTitle;

  @NonNull
  public final RoundTextView tvMore;

  private NewsLayoutRecommentForumItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llTitleMore, @NonNull RoundTextView rtvTitle,
      @NonNull RoundTextView tvMore) {
    this.rootView = rootView;
    this.llTitleMore = llTitleMore;
    this.rtvTitle = rtvTitle;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutRecommentForumItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLayoutRecommentForumItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below does any attaching.
    View root = inflater.inflate(R.layout.news_layout_recomment_forum_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLayoutRecommentForumItemTitleBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    // llTitleMore is the root itself rather than a lookup, so it cannot be missing and is the same
    // object getRoot returns.
    ConstraintLayout llTitleMore = (ConstraintLayout) rootView;

    id = R.id.rtv_title;
    RoundTextView rtvTitle = rootView.findViewById(R.id.rtv_title);
    // Each missing child throws NullPointerException naming its resource id, and rtv_title is
    // checked before tv_more.
    if (rtvTitle == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.tv_more;
    RoundTextView tvMore = rootView.findViewById(R.id.tv_more);
    if (tvMore == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, as rootView and as llTitleMore; a root that is not a
    // ConstraintLayout has already failed the earlier cast.
    return new NewsLayoutRecommentForumItemTitleBinding((ConstraintLayout) rootView, llTitleMore,
        rtvTitle, tvMore);
  }
}
