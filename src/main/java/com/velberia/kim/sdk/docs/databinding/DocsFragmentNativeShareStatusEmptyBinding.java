/*
 * Wraps the empty-status layout, whose root is a LinearLayout with no child views referenced, so
 * binding only checks and casts the root view. Both inflate overloads end in bind, the same as for
 * layouts that have children.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeShareStatusEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DocsFragmentNativeShareStatusEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeShareStatusEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeShareStatusEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_native_share_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeShareStatusEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only thing that stops a
    // null rootView from producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new DocsFragmentNativeShareStatusEmptyBinding((LinearLayout) rootView);
  }
}
