/*
 * Binds a layout with a ConstraintLayout root to its two required children, an ImageView and a
 * TextView. Both inflate overloads delegate to bind after inflating. bind checks the ImageView
 * first, then the TextView, and throws NullPointerException naming whichever is missing first.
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
 * Binding for docs_fragment_native_category_special_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeCategorySpecialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeCategorySpecialItem;

  @NonNull
  public final TextView docsIvNativeCategorySpecialItemName;

  private DocsFragmentNativeCategorySpecialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeCategorySpecialItem,
      @NonNull TextView docsIvNativeCategorySpecialItemName) {
    this.rootView = rootView;
    this.docsIvNativeCategorySpecialItem = docsIvNativeCategorySpecialItem;
    this.docsIvNativeCategorySpecialItemName = docsIvNativeCategorySpecialItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategorySpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root stays detached and takes no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategorySpecialItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so inflation can build layout params for the root. Attaching is
    // done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategorySpecialItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block. If both children are missing, id still holds
    // the ImageView's id, so that is the one reported.
    missingId: {
      id = R.id.docs_iv_native_category_special_item;
      ImageView docsIvNativeCategorySpecialItem = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCategorySpecialItem == null) {
        break missingId;
      }

      id = R.id.docs_iv_native_category_special_item_name;
      TextView docsIvNativeCategorySpecialItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCategorySpecialItemName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DocsFragmentNativeCategorySpecialItemBinding((ConstraintLayout) rootView, docsIvNativeCategorySpecialItem, docsIvNativeCategorySpecialItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
