/*
 * Wraps a layout made of one FrameLayout and exposes it both as the root and as container. inflate
 * inflates detached, adds the root to parent only when asked, and bind casts the root without any
 * id lookup.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.expand.R;

public final class KimUiCommonFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast root for both arguments.
   */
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
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCommonFragmentContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so a root that is not a FrameLayout throws
    // ClassCastException before the binding is built.
    FrameLayout container = (FrameLayout) rootView;
    return new KimUiCommonFragmentContainerBinding((FrameLayout) rootView, container);
  }
}
