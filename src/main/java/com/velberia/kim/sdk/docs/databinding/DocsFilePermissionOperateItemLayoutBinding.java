/*
 * Binds docs_file_permission_operate_item_layout, a ConstraintLayout with an AppCompatImageView
 * and two TextViews, to typed fields. inflate always passes its new root through bind. bind
 * resolves the three children in declaration order and throws on the first absent one, so every
 * returned field is non-null.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFilePermissionOperateItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so a view of another type with this id fails with
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final TextView tvBottomSheetItem;

  @NonNull
  public final TextView tvBottomSheetSubItem;

  private DocsFilePermissionOperateItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView selectedIcon, @NonNull TextView tvBottomSheetItem,
      @NonNull TextView tvBottomSheetSubItem) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.tvBottomSheetItem = tvBottomSheetItem;
    this.tvBottomSheetSubItem = tvBottomSheetSubItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DocsFilePermissionOperateItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFilePermissionOperateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root. With true, LayoutInflater
    // would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.docs_file_permission_operate_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFilePermissionOperateItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.selected_icon;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_item;
      TextView tvBottomSheetItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetItem == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_sub_item;
      TextView tvBottomSheetSubItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetSubItem == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DocsFilePermissionOperateItemLayoutBinding((ConstraintLayout) rootView,
          selectedIcon, tvBottomSheetItem, tvBottomSheetSubItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
