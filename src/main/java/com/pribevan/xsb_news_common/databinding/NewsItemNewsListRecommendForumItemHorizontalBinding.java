/*
 * Exposes a LinearLayout-rooted layout and its single required MarqueeRecyclerView,
 * rlvRecommendForum. Inflation creates the tree detached, adds it to the parent only on request,
 * then hands it to bind. bind finds the child by id and throws if it is not there.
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
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;

public final class NewsItemNewsListRecommendForumItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeRecyclerView rlvRecommendForum;

  private NewsItemNewsListRecommendForumItemHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeRecyclerView rlvRecommendForum) {
    this.rootView = rootView;
    this.rlvRecommendForum = rlvRecommendForum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the later addView is the only place the view joins the parent.
    View root = inflater.inflate(R.layout.news_item_news_list_recommend_forum_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemHorizontalBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    id = R.id.rlv_recommend_forum;
    MarqueeRecyclerView rlvRecommendForum = rootView.findViewById(R.id.rlv_recommend_forum);
    // When the id is absent from the tree, the exception names its resource so the layout mismatch
    // is visible.
    if (rlvRecommendForum == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Construction needs a LinearLayout root; any other root type fails this cast.
    return new NewsItemNewsListRecommendForumItemHorizontalBinding((LinearLayout) rootView, rlvRecommendForum);
  }
}
