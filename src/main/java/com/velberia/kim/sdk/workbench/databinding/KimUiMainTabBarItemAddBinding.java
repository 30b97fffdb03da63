/*
 * Binds the kim_ui_main_tab_bar_item_add layout, a ConstraintLayout root with a RoundedImageView
 * and a TextView found by id. The inflate overloads inflate and hand off to bind. bind checks
 * iv_app_icon, takes the root as llParent, then checks tv_app_name, and builds the binding only
 * when both children are present.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class KimUiMainTabBarItemAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAppIcon;

  /**
   * Stores the root itself, not a descendant, so this and rootView are the same view.
   */
  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvAppName;

  private KimUiMainTabBarItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAppIcon, @NonNull ConstraintLayout llParent,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.llParent = llParent;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMainTabBarItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMainTabBarItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. It happens only through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_main_tab_bar_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMainTabBarItemAddBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_app_icon;
      RoundedImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // Cast between the two lookups. A root that is not a ConstraintLayout is caught only after
      // iv_app_icon was found, and before tv_app_name is checked.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new KimUiMainTabBarItemAddBinding((ConstraintLayout) rootView, ivAppIcon, llParent,
          tvAppName);
    }
    // For a missing tv_app_name, the message is the prefix followed by the package-qualified name
    // ending in id/tv_app_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
