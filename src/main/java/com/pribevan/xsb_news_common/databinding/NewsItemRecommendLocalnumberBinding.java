/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView and three RoundTextView children to
 * public fields. inflate creates the tree detached, optionally adds it to the given parent, then
 * calls bind. bind resolves all four children by id and fails on the first one it cannot find.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

public final class NewsItemRecommendLocalnumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvRecommend;

  @NonNull
  public final RoundTextView rtvChange;

  @NonNull
  public final RoundTextView rtvPlaceNumberAttentionTitle;

  @NonNull
  public final RoundTextView tvAttention;

  private NewsItemRecommendLocalnumberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvRecommend, @NonNull RoundTextView rtvChange,
      @NonNull RoundTextView rtvPlaceNumberAttentionTitle, @NonNull RoundTextView tvAttention) {
    this.rootView = rootView;
    this.rcvRecommend = rcvRecommend;
    this.rtvChange = rtvChange;
    this.rtvPlaceNumberAttentionTitle = rtvPlaceNumberAttentionTitle;
    this.tvAttention = tvAttention;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemRecommendLocalnumberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the layout's root attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemRecommendLocalnumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the optional addView below does the attaching, so both cases share
    // one bind path.
    View root = inflater.inflate(R.layout.news_item_recommend_localnumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemRecommendLocalnumberBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    // id is updated before each lookup so the error message names whichever view was missing.
    id = R.id.rcv_recommend;
    RecyclerView rcvRecommend = rootView.findViewById(R.id.rcv_recommend);
    if (rcvRecommend == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Example: when rcv_recommend is found but rtv_change is not, the exception names rtv_change
    // and the last two lookups never run.
    id = R.id.rtv_change;
    RoundTextView rtvChange = rootView.findViewById(R.id.rtv_change);
    if (rtvChange == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.rtvPlaceNumberAttentionTitle;
    RoundTextView rtvPlaceNumberAttentionTitle = rootView.findViewById(R.id.rtvPlaceNumberAttentionTitle);
    if (rtvPlaceNumberAttentionTitle == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This is the last required child; past this check all four are non-null.
    id = R.id.tv_attention;
    RoundTextView tvAttention = rootView.findViewById(R.id.tv_attention);
    if (tvAttention == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Arguments follow the field order rcvRecommend, rtvChange, rtvPlaceNumberAttentionTitle,
    // tvAttention, and the root must be a LinearLayout for the cast.
    return new NewsItemRecommendLocalnumberBinding((LinearLayout) rootView, rcvRecommend, rtvChange,
        rtvPlaceNumberAttentionTitle, tvAttention);
  }
}
