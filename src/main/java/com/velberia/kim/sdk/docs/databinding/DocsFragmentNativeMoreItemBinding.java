/*
 * Binds docs_fragment_native_more_item, a ConstraintLayout holding an icon and a name label.
 * inflate creates the view tree and hands it to bind, which resolves the icon first and then the
 * name. A binding is built only when both are present. One instance per inflated view lets callers
 * change the icon and text without further lookups.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_more_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once built, because bind breaks to the error path before construction if this lookup
   * fails.
   */
  @NonNull
  public final ImageView ivDocNativeMoreItemIcon;

  @NonNull
  public final TextView tvDocNativeMoreItemName;

  /**
   * Private, so every instance comes from bind with both children already checked.
   */
  private DocsFragmentNativeMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeMoreItemIcon,
      @NonNull TextView tvDocNativeMoreItemName) {
    this.rootView = rootView;
    this.ivDocNativeMoreItemIcon = ivDocNativeMoreItemIcon;
    this.tvDocNativeMoreItemName = tvDocNativeMoreItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMoreItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the returned view is the inflated root even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.docs_fragment_native_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the name, so when both are missing the error names the icon id.
      id = R.id.iv_doc_native_more_item_icon;
      ImageView ivDocNativeMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_item_name;
      TextView tvDocNativeMoreItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreItemName == null) {
        break missingId;
      }

      return new DocsFragmentNativeMoreItemBinding((ConstraintLayout) rootView, ivDocNativeMoreItemIcon, tvDocNativeMoreItemName);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
