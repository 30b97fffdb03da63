/*
 * Wraps the kim_ui_common_fragment_container layout, whose FrameLayout root is itself the only
 * bound view and is exposed as container. No child lookup happens, so bind cannot fail on a
 * missing ID.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiCommonFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private KimUiCommonFragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_common_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCommonFragmentContainerBinding bind(@NonNull View rootView) {
    // Explicit because no lookup here would reject a null root; the casts below would let null
    // through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same view; a root of any other type throws
    // ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new KimUiCommonFragmentContainerBinding((FrameLayout) rootView, container);
  }
}
