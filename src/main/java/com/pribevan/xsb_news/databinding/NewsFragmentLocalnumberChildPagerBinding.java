/*
 * Holds the five views of news_fragment_localnumber_child_pager, looked up once in bind: the
 * content frame, a ViewPagerTabLayout, a ViewPager, a RecyclerView and a RoundTextView. Both
 * inflate paths end in bind. bind finds each view by id in order and throws a NullPointerException
 * naming the first id it cannot find, so all five must be in the layout.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

/**
 * The views of news_fragment_localnumber_child_pager: the list of one category's local numbers and its
 * empty text.
 */
public final class NewsFragmentLocalnumberChildPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ViewPagerTabLayout tbLayout;

  @NonNull
  public final ViewPager vpChildLocalNumber;

  @NonNull
  public final RecyclerView xrvData;

  @NonNull
  public final RoundTextView rtvNoContent;

  private NewsFragmentLocalnumberChildPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull ViewPagerTabLayout tbLayout, @NonNull ViewPager vpChildLocalNumber, @NonNull RecyclerView xrvData, @NonNull RoundTextView rtvNoContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.tbLayout = tbLayout;
    this.vpChildLocalNumber = vpChildLocalNumber;
    this.xrvData = xrvData;
    this.rtvNoContent = rtvNoContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentLocalnumberChildPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentLocalnumberChildPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs. Attaching
    // happens afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.news_fragment_localnumber_child_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentLocalnumberChildPagerBinding bind(@NonNull View rootView) {
    // The id last looked up, kept so the message after a break names the view that was missing.
    int id;
    // Each lookup that returns null breaks out of this labelled block; the return inside is
    // reached only when all five views exist.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.tbLayout;
      ViewPagerTabLayout tbLayout = rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      id = R.id.vpChildLocalNumber;
      ViewPager vpChildLocalNumber = rootView.findViewById(id);
      if (vpChildLocalNumber == null) {
        break missingId;
      }

      id = R.id.xrvData;
      RecyclerView xrvData = rootView.findViewById(id);
      if (xrvData == null) {
        break missingId;
      }

      id = R.id.rtvNoContent;
      RoundTextView rtvNoContent = rootView.findViewById(id);
      if (rtvNoContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new NewsFragmentLocalnumberChildPagerBinding((FrameLayout) rootView, flContent, tbLayout, vpChildLocalNumber, xrvData, rtvNoContent);
    }
    // Turns the id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
