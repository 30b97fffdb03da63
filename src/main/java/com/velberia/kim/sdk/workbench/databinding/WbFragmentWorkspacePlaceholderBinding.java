/*
 * Binds the workbench placeholder layout, a FrameLayout root holding one FrameLayout child.
 * lyWorkspacePlaceholder is the root itself, so it, rootView and getRoot() refer to one object,
 * while flWorkbanchPlaceholder is the only view bind searches for.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

/**
 * 工作台占位页面
 */
public final class WbFragmentWorkspacePlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWorkbanchPlaceholder;

  @NonNull
  public final FrameLayout lyWorkspacePlaceholder;

  private WbFragmentWorkspacePlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWorkbanchPlaceholder, @NonNull FrameLayout lyWorkspacePlaceholder) {
    this.rootView = rootView;
    this.flWorkbanchPlaceholder = flWorkbanchPlaceholder;
    this.lyWorkspacePlaceholder = lyWorkspacePlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbFragmentWorkspacePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbFragmentWorkspacePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root even when a parent is
    // given; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.wb_fragment_workspace_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbFragmentWorkspacePlaceholderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; with a single lookup, any missing-view message names
    // fl_workbanch_placeholder.
    int id;
    missingId: {
      id = R.id.fl_workbanch_placeholder;
      FrameLayout flWorkbanchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flWorkbanchPlaceholder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step sets no id; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout lyWorkspacePlaceholder = (FrameLayout) rootView;

      return new WbFragmentWorkspacePlaceholderBinding((FrameLayout) rootView,
          flWorkbanchPlaceholder, lyWorkspacePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
