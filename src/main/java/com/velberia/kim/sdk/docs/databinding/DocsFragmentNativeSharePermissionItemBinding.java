/*
 * Wraps an inflated permission-item layout whose root is a ConstraintLayout and keeps typed
 * references to its selected-state ImageView and its name TextView. Callers either inflate the
 * layout through one of the two inflate overloads, both of which end in bind, or pass an already
 * inflated view straight to bind. bind resolves each child by ID in a fixed order. It throws a
 * NullPointerException naming the first ID it cannot find, so a binding is only built when every
 * required view was found.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeSharePermissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocNativePermissionItemSelectedView;

  @NonNull
  public final TextView tvDocNativePermissionItemName;

  private DocsFragmentNativeSharePermissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativePermissionItemSelectedView,
      @NonNull TextView tvDocNativePermissionItemName) {
    this.rootView = rootView;
    this.ivDocNativePermissionItemSelectedView = ivDocNativePermissionItemSelectedView;
    this.tvDocNativePermissionItemName = tvDocNativePermissionItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSharePermissionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container; the caller supplies them
    // when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSharePermissionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams suited to it, but attachment
    // stays false so that addView below does the attaching; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_native_share_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSharePermissionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed, e.g. a
    // missing name TextView leaves id at the name ID, not the image ID.
    missingId: {
      id = R.id.iv_doc_native_permission_item_selected_view;
      ImageView ivDocNativePermissionItemSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativePermissionItemSelectedView == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_permission_item_name;
      TextView tvDocNativePermissionItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativePermissionItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DocsFragmentNativeSharePermissionItemBinding((ConstraintLayout) rootView,
          ivDocNativePermissionItemSelectedView, tvDocNativePermissionItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
