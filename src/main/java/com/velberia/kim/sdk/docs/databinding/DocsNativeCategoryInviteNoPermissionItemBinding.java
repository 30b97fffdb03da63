/*
 * Builds a holder for the docs_native_category_invite_no_permission_item layout, exposing its
 * ConstraintLayout root, an icon ImageView and a name TextView. Both inflate overloads build the
 * view tree and pass the layout's own root to bind. bind looks up the icon and then the name and
 * builds the holder only when both exist. Otherwise bind reports the missing ID through a
 * NullPointerException.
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
 * Binding for docs_native_category_invite_no_permission_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryInviteNoPermissionItemBinding implements ViewBinding {
  /**
   * The root cast in bind; getRoot returns it, and both public fields are found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocNativeInviteNoPermissionItemIcon;

  @NonNull
  public final TextView tvDocNativeInviteNoPermissionItemName;

  private DocsNativeCategoryInviteNoPermissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeInviteNoPermissionItemIcon,
      @NonNull TextView tvDocNativeInviteNoPermissionItemName) {
    this.rootView = rootView;
    this.ivDocNativeInviteNoPermissionItemIcon = ivDocNativeInviteNoPermissionItemIcon;
    this.tvDocNativeInviteNoPermissionItemName = tvDocNativeInviteNoPermissionItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryInviteNoPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated standalone and left for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryInviteNoPermissionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root, not parent; addView then
    // attaches it only on request, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.docs_native_category_invite_no_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryInviteNoPermissionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump to the shared error path with id still set
    // to the ID just tried; with both views absent, the icon's ID is the one reported.
    missingId: {
      id = R.id.iv_doc_native_invite_no_permission_item_icon;
      ImageView ivDocNativeInviteNoPermissionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeInviteNoPermissionItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_invite_no_permission_item_name;
      TextView tvDocNativeInviteNoPermissionItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeInviteNoPermissionItemName == null) {
        break missingId;
      }

      // The holder is built only after both lookups return non-null; a root that is not a
      // ConstraintLayout makes the cast throw ClassCastException.
      return new DocsNativeCategoryInviteNoPermissionItemBinding((ConstraintLayout) rootView, ivDocNativeInviteNoPermissionItemIcon, tvDocNativeInviteNoPermissionItemName);
    }
    // Resolves the ID held in id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
