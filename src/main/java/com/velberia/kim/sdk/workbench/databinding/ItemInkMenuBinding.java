/*
 * Binds the item_ink_menu layout: an app icon with a mask image over a ConstraintLayout root, a
 * delete image, a name text and a badge. inflate creates the tree and calls bind, which finds each
 * child by ID in a fixed order. bind throws a NullPointerException naming the first one missing,
 * or else passes them to the private constructor. The root is exposed both by getRoot and as
 * llParent.
 */
package com.velberia.kim.sdk.workbench.databinding;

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

import com.velberia.kim.sdk.workbench.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class ItemInkMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAppIcon;

  @NonNull
  public final RoundedImageView ivAppIconMask;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Same object as the root view: bind fills it by casting rootView, so it is never looked up and
   * cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final WBadgeView wbvAppBadge;

  private ItemInkMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAppIcon, @NonNull RoundedImageView ivAppIconMask,
      @NonNull ImageView ivDelete, @NonNull ConstraintLayout llParent,
      @NonNull TextView tvAppName, @NonNull WBadgeView wbvAppBadge) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivAppIconMask = ivAppIconMask;
    this.ivDelete = ivDelete;
    this.llParent = llParent;
    this.tvAppName = tvAppName;
    this.wbvAppBadge = wbvAppBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by the explicit addView
    // so bind gets the layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ink_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInkMenuBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up; after a failed lookup it is the ID the error message names.
    int id;
    missingId: {
      // Order matters for reporting only: if iv_app_icon and tv_app_name are both absent, the
      // first check breaks out and the message names iv_app_icon.
      id = R.id.iv_app_icon;
      RoundedImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_icon_mask;
      RoundedImageView ivAppIconMask = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIconMask == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another type fails here with
      // a ClassCastException before tv_app_name is checked.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.wbv_app_badge;
      WBadgeView wbvAppBadge = ViewBindings.findChildViewById(rootView, id);
      if (wbvAppBadge == null) {
        break missingId;
      }

      // Both rootView and llParent arguments are the same ConstraintLayout, so getRoot() and
      // llParent return one object.
      return new ItemInkMenuBinding((ConstraintLayout) rootView, ivAppIcon, ivAppIconMask, ivDelete,
          llParent, tvAppName, wbvAppBadge);
    }
    // Turns the numeric ID into its package:id/entry resource name so the message is readable, for
    // example ending in id/wbv_app_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
