/*
 * Binds the news_layout_header_newsdetail_webview layout to its single BaseWebView. inflate adds
 * the layout's views straight into a required parent and then binds against that parent, so
 * getRoot returns the caller's container rather than a view created from the layout.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public final class NewsLayoutHeaderNewsdetailWebviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BaseWebView bwvNewsDetail;

  private NewsLayoutHeaderNewsdetailWebviewBinding(@NonNull View rootView,
      @NonNull BaseWebView bwvNewsDetail) {
    this.rootView = rootView;
    this.bwvNewsDetail = bwvNewsDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutHeaderNewsdetailWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both where the layout is attached and the view that gets bound, so a null parent
    // cannot work and is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.news_layout_header_newsdetail_webview, parent);
    // The web view is searched for inside the whole parent, so any view in parent with the same id
    // could match.
    return bind(parent);
  }

  @NonNull
  public static NewsLayoutHeaderNewsdetailWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.bwv_news_detail;
      BaseWebView bwvNewsDetail = rootView.findViewById(id);
      if (bwvNewsDetail == null) {
        break missingId;
      }

      return new NewsLayoutHeaderNewsdetailWebviewBinding(rootView, bwvNewsDetail);
    }
    // The id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
