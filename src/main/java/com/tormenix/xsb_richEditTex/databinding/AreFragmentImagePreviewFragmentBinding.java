/*
 * View binding for the image preview fragment layout. inflate builds the layout and delegates to
 * bind, which looks up nine child views by id and returns an instance holding them. It also keeps
 * the root, cast to ConstraintLayout. Lookups run in a fixed order inside a labelled block. The
 * first null lookup breaks out with id still holding that view's id, which bind turns into a
 * resource name for the exception message.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tormenix.xsb_richEditTex.R;
import com.pribevan.view.RoundTextView;

public final class AreFragmentImagePreviewFragmentBinding implements ViewBinding {

  /**
   * Returned by getRoot; the child views are exposed as public final fields for direct access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final RoundTextView rtvComplete;

  @NonNull
  public final RoundTextView rtvFirstIndex;

  @NonNull
  public final RoundTextView rtvSecondIndex;

  @NonNull
  public final ViewPager2 vpImages;

  private AreFragmentImagePreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull FrameLayout flTitle, @NonNull ImageView imgBack,
      @NonNull ImageView imgDel, @NonNull ImageView imgDownload,
      @NonNull RoundTextView rtvComplete, @NonNull RoundTextView rtvFirstIndex,
      @NonNull RoundTextView rtvSecondIndex, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.flTitle = flTitle;
    this.imgBack = imgBack;
    this.imgDel = imgDel;
    this.imgDownload = imgDownload;
    this.rtvComplete = rtvComplete;
    this.rtvFirstIndex = rtvFirstIndex;
    this.rtvSecondIndex = rtvSecondIndex;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done explicitly below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.are_fragment_image_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before checking, so a break leaves id naming exactly the view that
    // was missing.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDel;
      ImageView imgDel = rootView.findViewById(id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      ImageView imgDownload = rootView.findViewById(id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.rtvComplete;
      RoundTextView rtvComplete = rootView.findViewById(id);
      if (rtvComplete == null) {
        break missingId;
      }

      id = R.id.rtvFirstIndex;
      RoundTextView rtvFirstIndex = rootView.findViewById(id);
      if (rtvFirstIndex == null) {
        break missingId;
      }

      id = R.id.rtvSecondIndex;
      RoundTextView rtvSecondIndex = rootView.findViewById(id);
      if (rtvSecondIndex == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = rootView.findViewById(id);
      if (vpImages == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after all children are found.
      return new AreFragmentImagePreviewFragmentBinding((ConstraintLayout) rootView, clBottom,
          flTitle, imgBack, imgDel, imgDownload, rtvComplete, rtvFirstIndex, rtvSecondIndex,
          vpImages);
    }
    // For example, if rtvComplete is absent, id equals R.id.rtvComplete and the message ends with
    // its "package:id/rtvComplete" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
