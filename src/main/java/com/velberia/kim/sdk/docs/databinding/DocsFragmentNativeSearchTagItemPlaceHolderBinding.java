/*
 * Binds docs_fragment_native_search_tag_item_place_holder, a FrameLayout with no child fields.
 * Both inflate overloads end in bind, which only casts the root to FrameLayout. With no lookups,
 * bind never throws the missing-view error.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_tag_item_place_holder: a FrameLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchTagItemPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Takes only the root, since nothing else is exposed.
   */
  private DocsFragmentNativeSearchTagItemPlaceHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is off so the inflated root is returned; addView attaches it when asked and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_tag_item_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemPlaceHolderBinding bind(@NonNull View rootView) {
    // Accepts any FrameLayout; a view of another type throws ClassCastException.
    return new DocsFragmentNativeSearchTagItemPlaceHolderBinding((FrameLayout) rootView);
  }
}
