/*
 * Wraps a layout whose root is a single ProgressBar, so the binding holds nothing but that root.
 * inflate creates it detached and attaches it to parent only on request, and bind just checks for
 * null and casts.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.expand.R;

public final class KimUiCommonDefaultLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private KimUiCommonDefaultLoadingViewBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCommonDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCommonDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the ProgressBar itself rather than parent, which
    // is what bind needs to cast.
    View root = inflater.inflate(R.layout.kim_ui_common_default_loading_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCommonDefaultLoadingViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up; a root that is not a ProgressBar throws ClassCastException here.
    return new KimUiCommonDefaultLoadingViewBinding((ProgressBar) rootView);
  }
}
