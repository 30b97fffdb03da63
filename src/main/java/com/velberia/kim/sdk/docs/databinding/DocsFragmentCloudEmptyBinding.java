/*
 * Wraps the root FrameLayout of docs_fragment_cloud_empty and has no child fields, since no child
 * view is looked up by id. inflate passes the new root to bind, which only null-checks it and
 * casts it.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentCloudEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DocsFragmentCloudEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentCloudEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentCloudEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_cloud_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentCloudEmptyBinding bind(@NonNull View rootView) {
    // bind has no child lookups, so this explicit check is its only guard. Without it, a null root
    // would pass the cast and yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DocsFragmentCloudEmptyBinding((FrameLayout) rootView);
  }
}
