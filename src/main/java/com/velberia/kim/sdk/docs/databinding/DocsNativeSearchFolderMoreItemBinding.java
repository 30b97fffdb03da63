/*
 * Inflates or wraps the more-item layout and keeps typed references to its icon image and name
 * text. Either inflate overload ends in bind, which looks up each required child by id and throws
 * if one is absent. Otherwise bind hands the views to the private constructor, so every instance
 * holds two non-null children and a ConstraintLayout root.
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
 * Binding for docs_native_search_folder_more_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchFolderMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocNativeSearchFolderMoreItemIcon;

  @NonNull
  public final TextView tvDocNativeSearchFolderNativeMoreItemName;

  /**
   * Private so that bind is the only way in, which means every field has been checked for presence
   * before it is stored.
   */
  private DocsNativeSearchFolderMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeSearchFolderMoreItemIcon,
      @NonNull TextView tvDocNativeSearchFolderNativeMoreItemName) {
    this.rootView = rootView;
    this.ivDocNativeSearchFolderMoreItemIcon = ivDocNativeSearchFolderMoreItemIcon;
    this.tvDocNativeSearchFolderNativeMoreItemName = tvDocNativeSearchFolderNativeMoreItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. The parent still lets the root's XML layout attributes become layout params, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.docs_native_search_folder_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break out of this block it names the first
    // child that was not found, in the order icon then name.
    missingId: {
      id = R.id.iv_doc_native_search_folder_more_item_icon;
      ImageView ivDocNativeSearchFolderMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeSearchFolderMoreItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_search_folder_native_more_item_name;
      TextView tvDocNativeSearchFolderNativeMoreItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeSearchFolderNativeMoreItemName == null) {
        break missingId;
      }

      return new DocsNativeSearchFolderMoreItemBinding((ConstraintLayout) rootView, ivDocNativeSearchFolderMoreItemIcon, tvDocNativeSearchFolderNativeMoreItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
