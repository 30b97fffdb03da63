/*
 * Binds the docs_native_category_more_item_cooperator layout, whose root is itself the single
 * ShapeableImageView the caller needs. Inflation passes the new view to bind, which does no child
 * lookup and only casts the root, so rootView and docsIcShareSpecialItemCooperatorIcon refer to
 * the same object.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;

public final class DocsNativeCategoryMoreItemCooperatorBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView docsIcShareSpecialItemCooperatorIcon;

  private DocsNativeCategoryMoreItemCooperatorBinding(
      @NonNull ShapeableImageView rootView,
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
  public static DocsNativeCategoryMoreItemCooperatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryMoreItemCooperatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_native_category_more_item_cooperator, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryMoreItemCooperatorBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check fails early with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is made because the icon is the root; a root of another type fails here with
    // ClassCastException.
    ShapeableImageView docsIcShareSpecialItemCooperatorIcon = (ShapeableImageView) rootView;

    return new DocsNativeCategoryMoreItemCooperatorBinding((ShapeableImageView) rootView,
        docsIcShareSpecialItemCooperatorIcon);
  }
}
