/*
 * Binds the docs_activity_native_share_cooperator_operate_item layout, a ConstraintLayout root
 * holding a TextView and an ImageView that are exposed as public fields. Callers inflate through
 * either overload, both of which end in bind, or call bind on a tree that already exists. bind
 * finds the text view first and then the image view. If either is absent it throws an exception
 * with the first missing view's resource name, and if the root is not a ConstraintLayout the cast
 * fails.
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

public final class DocsActivityNativeShareCooperatorOperateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeShareCooperatorOperateItemName;

  @NonNull
  public final ImageView docsNativeShareCooperatorOperateItemSelect;

  private DocsActivityNativeShareCooperatorOperateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeShareCooperatorOperateItemName,
      @NonNull ImageView docsNativeShareCooperatorOperateItemSelect) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateItemName = docsNativeShareCooperatorOperateItemName;
    this.docsNativeShareCooperatorOperateItemSelect = docsNativeShareCooperatorOperateItemSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent. The addView call
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_share_cooperator_operate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order fixes the error message. A missing name view stops the lookup before the image
    // view is checked. If only the image view is missing, id is
    // R.id.docs_native_share_cooperator_operate_item_select at the break.
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_item_name;
      // The result is assigned as a TextView, so a view of another class under this id throws
      // ClassCastException rather than taking the missing-view path.
      TextView docsNativeShareCooperatorOperateItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateItemName == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_operate_item_select;
      ImageView docsNativeShareCooperatorOperateItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateItemSelect == null) {
        break missingId;
      }

      return new DocsActivityNativeShareCooperatorOperateItemBinding((ConstraintLayout) rootView,
          docsNativeShareCooperatorOperateItemName, docsNativeShareCooperatorOperateItemSelect);
    }
    // Reached only after a break. It resolves the last assigned id to its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
