/*
 * Binds docs_fragment_native_search_status_no_privilege, a LinearLayout with no child fields. Both
 * inflate overloads end in bind, which only casts the root. Because nothing is looked up, bind
 * never throws the missing-view error.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_status_no_privilege: a LinearLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchStatusNoPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Takes only the root, since this binding exposes no children.
   */
  private DocsFragmentNativeSearchStatusNoPrivilegeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoPrivilegeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is off so the inflated root is returned; addView attaches it when asked, throwing
    // if parent is null.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_status_no_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoPrivilegeBinding bind(@NonNull View rootView) {
    // Accepts any LinearLayout; a view of another type throws ClassCastException.
    return new DocsFragmentNativeSearchStatusNoPrivilegeBinding((LinearLayout) rootView);
  }
}
