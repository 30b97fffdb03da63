/*
 * Gives typed access to the empty-status layout, whose LinearLayout root is the only view kept.
 * inflate inflates the layout and passes it to bind, which checks the root for null and casts it.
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

public final class DocsFragmentDocNativeStatusEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DocsFragmentDocNativeStatusEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only thing that rejects a null root, and it throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DocsFragmentDocNativeStatusEmptyBinding((LinearLayout) rootView);
  }
}
