/*
 * Wraps a layout whose root is itself a ShapeableImageView, exposing it both as the root and as
 * the cooperator icon field. Unlike the bindings with children, bind does no id lookup and cannot
 * throw the missing-view error.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_share_special_item_cooperator: a ShapeableImageView root with the views the code reads from it.
 */
public final class DocsNativeShareSpecialItemCooperatorBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * Same object as rootView: bind stores one view in both slots.
   */
  @NonNull
  public final ShapeableImageView docsIcShareSpecialItemCooperatorIcon;

  private DocsNativeShareSpecialItemCooperatorBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView docsIcShareSpecialItemCooperatorIcon) {
    this.rootView = rootView;
    this.docsIcShareSpecialItemCooperatorIcon = docsIcShareSpecialItemCooperatorIcon;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareSpecialItemCooperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareSpecialItemCooperatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is the image view itself, which bind then casts.
    View root = inflater.inflate(R.layout.docs_native_share_special_item_cooperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareSpecialItemCooperatorBinding bind(@NonNull View rootView) {
    // Both casts apply to the same view. If it is not a ShapeableImageView, ClassCastException is
    // thrown here, which is the only failure this bind has.
    ShapeableImageView docsIcShareSpecialItemCooperatorIcon = (ShapeableImageView) rootView;
    return new DocsNativeShareSpecialItemCooperatorBinding((ShapeableImageView) rootView, docsIcShareSpecialItemCooperatorIcon);
  }
}
