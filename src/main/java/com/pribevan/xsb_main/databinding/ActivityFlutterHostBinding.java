/*
 * Binds the activity_flutter_host layout, whose root is a FrameLayout and which exposes no child
 * views. Both inflate overloads end in bind, which only casts the root.
 */
package com.pribevan.xsb_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_main.R;

/**
 * View binding for activity_flutter_host.
 */
public final class ActivityFlutterHostBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  private ActivityFlutterHostBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlutterHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlutterHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand below. With a non-null parent, the parent
    // supplies only the layout params here.
    View root = inflater.inflate(R.layout.activity_flutter_host, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlutterHostBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new ActivityFlutterHostBinding((FrameLayout) rootView);
  }
}
