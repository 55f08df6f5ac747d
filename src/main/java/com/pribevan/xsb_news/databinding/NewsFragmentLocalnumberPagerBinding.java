/*
 * Binds the news_fragment_localnumber_pager layout by finding six views under a LinearLayout root
 * and keeping them in final fields. Callers either inflate, which creates the layout and passes
 * its root on, or call bind with a view they already have. Both paths end in bind, which stops at
 * the first view it cannot find and throws with that view's name. A binding that is built
 * therefore holds every one of its views.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

/**
 * The views of news_fragment_localnumber_pager: the category's picture header, and either one child list
 * (flChildFragment) or the sub-category pager with its tabs (llChildFragment).
 */
public final class NewsFragmentLocalnumberPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTitleImg;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final FrameLayout flChildFragment;

  @NonNull
  public final LinearLayout llChildFragment;

  @NonNull
  public final ViewPager vpChildLocalNumber;

  @NonNull
  public final ViewPagerTabLayout tbLayout;

  private NewsFragmentLocalnumberPagerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTitleImg, @NonNull ImageView imgBg, @NonNull FrameLayout flChildFragment, @NonNull LinearLayout llChildFragment, @NonNull ViewPager vpChildLocalNumber, @NonNull ViewPagerTabLayout tbLayout) {
    this.rootView = rootView;
    this.flTitleImg = flTitleImg;
    this.imgBg = imgBg;
    this.flChildFragment = flChildFragment;
    this.llChildFragment = llChildFragment;
    this.vpChildLocalNumber = vpChildLocalNumber;
    this.tbLayout = tbLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static NewsFragmentLocalnumberPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentLocalnumberPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root, since attaching
    // would make inflate return the parent; the root is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.news_fragment_localnumber_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentLocalnumberPagerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing;
    // for example, when imgBg is absent the checks stop at R.id.imgBg and the later ids are never
    // read.
    int id;
    missingId: {
      id = R.id.flTitleImg;
      FrameLayout flTitleImg = rootView.findViewById(id);
      if (flTitleImg == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.flChildFragment;
      FrameLayout flChildFragment = rootView.findViewById(id);
      if (flChildFragment == null) {
        break missingId;
      }

      id = R.id.llChildFragment;
      LinearLayout llChildFragment = rootView.findViewById(id);
      if (llChildFragment == null) {
        break missingId;
      }

      id = R.id.vpChildLocalNumber;
      ViewPager vpChildLocalNumber = rootView.findViewById(id);
      if (vpChildLocalNumber == null) {
        break missingId;
      }

      id = R.id.tbLayout;
      ViewPagerTabLayout tbLayout = rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new NewsFragmentLocalnumberPagerBinding((LinearLayout) rootView, flTitleImg, imgBg, flChildFragment, llChildFragment, vpChildLocalNumber, tbLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
