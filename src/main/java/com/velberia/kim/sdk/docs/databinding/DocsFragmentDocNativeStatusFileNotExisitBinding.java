/*
 * Wraps an inflated docs_fragment_doc_native_status_file_not_exisit layout in a binding whose only
 * member is its LinearLayout root. Both inflate overloads end in bind, which checks for null and
 * casts, but looks up no child views.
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

public final class DocsFragmentDocNativeStatusFileNotExisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DocsFragmentDocNativeStatusFileNotExisitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeStatusFileNotExisitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusFileNotExisitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only for layout params, with attachToRoot false; attaching
    // happens in the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_status_file_not_exisit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusFileNotExisitBinding bind(@NonNull View rootView) {
    // Explicit guard: a null argument fails here with the message "rootView" rather than later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a LinearLayout.
    return new DocsFragmentDocNativeStatusFileNotExisitBinding((LinearLayout) rootView);
  }
}
