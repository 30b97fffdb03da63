/*
 * Binds the docs_fragment_doc_native_status_loading layout: a FrameLayout root holding one
 * ProgressBar. The inflate overloads inflate the layout, optionally attach it, and pass the root
 * to bind. bind looks up the ProgressBar and either builds the binding or throws naming the
 * missing id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentDocNativeStatusLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar docsNativeCommonLoadingLoading;

  private DocsFragmentDocNativeStatusLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar docsNativeCommonLoadingLoading) {
    this.rootView = rootView;
    this.docsNativeCommonLoadingLoading = docsNativeCommonLoadingLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeStatusLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Parentless form: no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below decides attachment; that call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // id is set before the lookup so that, on a break, the code after the block still knows
      // which view was absent.
      id = R.id.docs_native_common_loading_loading;
      ProgressBar docsNativeCommonLoadingLoading = ViewBindings.findChildViewById(rootView, id);
      // A null result means the ProgressBar id is absent under rootView; the break skips the
      // constructor and falls through to the throw.
      if (docsNativeCommonLoadingLoading == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast throws ClassCastException if rootView is
      // not a FrameLayout.
      return new DocsFragmentDocNativeStatusLoadingBinding((FrameLayout) rootView,
          docsNativeCommonLoadingLoading);
    }
    // getResourceName gives the full package:type/entry form, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
