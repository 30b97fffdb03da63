/*
 * Binds the kim_ui_main_tab_bar_edit_item_normal layout: a ConstraintLayout root holding two
 * RoundedImageViews, an ImageView, a TextView and a WBadgeView. The inflate overloads only create
 * the tree and forward it. bind looks up five ids in the order icon, mask, delete, name, badge,
 * and only when all are present calls the private constructor. The ids iv_app_icon and tv_app_name
 * are the same R.id constants the add-item bindings look up.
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

public final class KimUiMainTabBarEditItemNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAppIcon;

  /**
   * Same RoundedImageView type as ivAppIcon. A view with id iv_app_icon_mask of another class
   * fails at its lookup with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAppIconMask;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Holds the root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvAppName;

  /**
   * Typed as the WBadgeView widget, so the view with id wbv_app_badge must be that class. Like
   * every child here, it must exist or bind throws.
   */
  @NonNull
  public final WBadgeView wbvAppBadge;

  private KimUiMainTabBarEditItemNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAppIcon, @NonNull RoundedImageView ivAppIconMask,
      @NonNull ImageView ivDelete, @NonNull ConstraintLayout llParent, @NonNull TextView tvAppName,
      @NonNull WBadgeView wbvAppBadge) {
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
  public static KimUiMainTabBarEditItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMainTabBarEditItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only supplies layout params. The addView step below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_main_tab_bar_edit_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first id not found. With both iv_delete and wbv_app_badge missing, only
   * iv_delete is named, because it is checked earlier.
   */
  @NonNull
  public static KimUiMainTabBarEditItemNormalBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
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

      // The root is cast after the first three lookups succeed and before tv_app_name. A missing
      // icon, mask or delete view is therefore reported ahead of a wrong root type.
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

      return new KimUiMainTabBarEditItemNormalBinding((ConstraintLayout) rootView, ivAppIcon,
          ivAppIconMask, ivDelete, llParent, tvAppName, wbvAppBadge);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
