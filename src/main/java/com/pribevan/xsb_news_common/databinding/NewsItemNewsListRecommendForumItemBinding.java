/*
 * Wraps a list-item layout whose root is a LinearLayout holding one required NestedRecyclerView,
 * exposed as rlvRecommendForum. Both inflate overloads create the view tree and delegate to bind,
 * which looks the child up by id and fails at once if it is absent.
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
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;

public final class NewsItemNewsListRecommendForumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedRecyclerView rlvRecommendForum;

  private NewsItemNewsListRecommendForumItemBinding(@NonNull LinearLayout rootView,
      @NonNull NestedRecyclerView rlvRecommendForum) {
    this.rootView = rootView;
    this.rlvRecommendForum = rlvRecommendForum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the layout's own root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.news_item_news_list_recommend_forum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsListRecommendForumItemBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    id = R.id.rlv_recommend_forum;
    NestedRecyclerView rlvRecommendForum = rootView.findViewById(R.id.rlv_recommend_forum);
    // A missing child throws NullPointerException whose message carries the resource name of the
    // id.
    if (rlvRecommendForum == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new NewsItemNewsListRecommendForumItemBinding((LinearLayout) rootView, rlvRecommendForum);
  }
}
