/*
 * Wraps the news_fragment_news_title_with_tab layout, whose root must be a FrameLayout, and
 * exposes its banner background view and its ViewPager. inflate creates the layout and hands its
 * root to bind, which looks both views up by id.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_news.R;

/**
 * Holds the views of news_fragment_news_title_with_tab: the banner background and the tabs' pager.
 */
public final class NewsFragmentNewsTitleWithTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View imgBannerBg;

  @NonNull
  public final ViewPager newsTitleTabViewPagerNews;

  private NewsFragmentNewsTitleWithTabBinding(@NonNull FrameLayout rootView, @NonNull View imgBannerBg,
      @NonNull ViewPager newsTitleTabViewPagerNews) {
    this.rootView = rootView;
    this.imgBannerBg = imgBannerBg;
    this.newsTitleTabViewPagerNews = newsTitleTabViewPagerNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentNewsTitleWithTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs; the parent gets it only when attachToParent is true.
    View root = inflater.inflate(R.layout.news_fragment_news_title_with_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentNewsTitleWithTabBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, and the two views are taken by id just as findViewById
    // returns them.
    return new NewsFragmentNewsTitleWithTabBinding((FrameLayout) rootView, rootView.findViewById(R.id.imgBannerBg),
        rootView.findViewById(R.id.newsTitleTabViewPagerNews));
  }
}
