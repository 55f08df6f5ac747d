/*
 * Binds the views of the news_item_news_detail_photo layout to typed final fields. The inflate
 * methods build the view tree and pass it to bind. bind looks up each child by id and throws a
 * NullPointerException naming the id it could not find. The root must be a FrameLayout, because
 * bind casts it to one.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.xsb_news.R;

public final class NewsItemNewsDetailPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once, in the private constructor, and cannot be null once
   * bind has returned.
   */
  @NonNull
  public final CircleImageView civReplace;

  @NonNull
  public final FrameLayout flOriginal;

  @NonNull
  public final XRecycleViewFlashView fvFlashView;

  @NonNull
  public final PhotoView imgBanner;

  @NonNull
  public final ImageView imgOriginalLoading;

  @NonNull
  public final RoundTextView rtvOriginal;

  private NewsItemNewsDetailPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView civReplace, @NonNull FrameLayout flOriginal,
      @NonNull XRecycleViewFlashView fvFlashView, @NonNull PhotoView imgBanner,
      @NonNull ImageView imgOriginalLoading, @NonNull RoundTextView rtvOriginal) {
    this.rootView = rootView;
    this.civReplace = civReplace;
    this.flOriginal = flOriginal;
    this.fvFlashView = fvFlashView;
    this.imgBanner = imgBanner;
    this.imgOriginalLoading = imgOriginalLoading;
    this.rtvOriginal = rtvOriginal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsDetailPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params here. Attaching
    // is done separately by addView, which means attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.news_item_news_detail_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so both inflate paths run the same
    // lookups.
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsDetailPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.civ_replace;
      // The ids are checked in field order, from civ_replace to rtvOriginal, so a layout missing
      // two views reports only the earlier one.
      CircleImageView civReplace = rootView.findViewById(id);
      if (civReplace == null) {
        break missingId;
      }

      id = R.id.flOriginal;
      FrameLayout flOriginal = rootView.findViewById(id);
      if (flOriginal == null) {
        break missingId;
      }

      id = R.id.fv_flashView;
      XRecycleViewFlashView fvFlashView = rootView.findViewById(id);
      if (fvFlashView == null) {
        break missingId;
      }

      id = R.id.img_banner;
      PhotoView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgOriginalLoading;
      ImageView imgOriginalLoading = rootView.findViewById(id);
      if (imgOriginalLoading == null) {
        break missingId;
      }

      id = R.id.rtvOriginal;
      RoundTextView rtvOriginal = rootView.findViewById(id);
      if (rtvOriginal == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a FrameLayout, even when
      // every child was found.
      return new NewsItemNewsDetailPhotoBinding((FrameLayout) rootView, civReplace, flOriginal,
          fvFlashView, imgBanner, imgOriginalLoading, rtvOriginal);
    }
    // getResourceName gives the readable package:type/name form of the id, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
