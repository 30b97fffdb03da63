/*
 * Binds the docs_fragment_star_native_status_empty layout, which has no child views bound by ID,
 * so the binding holds only its LinearLayout root; inflate passes the root to bind, which checks
 * it and casts it.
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

public final class DocsFragmentStarNativeStatusEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DocsFragmentStarNativeStatusEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentStarNativeStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentStarNativeStatusEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and the attach happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_star_native_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentStarNativeStatusEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only null guard; a null root throws here with the message
    // "rootView", while the cast below would let null pass.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new DocsFragmentStarNativeStatusEmptyBinding((LinearLayout) rootView);
  }
}
