/*
 * Holds the four views of news_activity_localnumber_list, looked up once in bind: the loading
 * view, the ViewPager and two ViewStubs. Both inflate paths end in bind. bind finds each view by
 * id in order and, at the first one missing, throws a NullPointerException naming that id. The
 * layout's root must be a FrameLayout.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

/**
 * The views of news_activity_localnumber_list: the category pager, the two tab-bar stubs (with and
 * without a picture background) and the loading view.
 */
public final class NewsActivityLocalnumberListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final ViewPager mvpNews;

  @NonNull
  public final ViewStub vsTabImgBg;

  @NonNull
  public final ViewStub vsTabNoImgBg;

  private NewsActivityLocalnumberListBinding(@NonNull FrameLayout rootView, @NonNull LoadingView lvLoading, @NonNull ViewPager mvpNews, @NonNull ViewStub vsTabImgBg, @NonNull ViewStub vsTabNoImgBg) {
    this.rootView = rootView;
    this.lvLoading = lvLoading;
    this.mvpNews = mvpNews;
    this.vsTabImgBg = vsTabImgBg;
    this.vsTabNoImgBg = vsTabNoImgBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityLocalnumberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityLocalnumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.news_activity_localnumber_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityLocalnumberListBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the missing view.
    int id;
    // A labelled block: a null lookup breaks out to the throw below, so the return inside runs
    // only when every view was found.
    missingId: {
      id = R.id.lv_loading;
      LoadingView lvLoading = rootView.findViewById(id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.mvp_news;
      ViewPager mvpNews = rootView.findViewById(id);
      if (mvpNews == null) {
        break missingId;
      }

      id = R.id.vs_tab_img_bg;
      ViewStub vsTabImgBg = rootView.findViewById(id);
      if (vsTabImgBg == null) {
        break missingId;
      }

      id = R.id.vs_tab_no_img_bg;
      ViewStub vsTabNoImgBg = rootView.findViewById(id);
      if (vsTabNoImgBg == null) {
        break missingId;
      }

      return new NewsActivityLocalnumberListBinding((FrameLayout) rootView, lvLoading, mvpNews, vsTabImgBg, vsTabNoImgBg);
    }
    // getResourceName gives the id in its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
