/*
 * Binds the kim_ui_main_tab_bar_edit_item_add layout: a ConstraintLayout root holding a
 * RoundedImageView and a TextView. The inflate overloads build the views and defer to bind. bind
 * finds the two child ids, reuses the root as llParent, and returns a binding whose every field is
 * non-null, or throws naming the id it could not find.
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

public final class KimUiMainTabBarEditItemAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAppIcon;

  /**
   * Not a child: bind assigns the root view here, so this and getRoot refer to the same object.
   */
  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvAppName;

  private KimUiMainTabBarEditItemAddBinding(@NonNull ConstraintLayout rootView,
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
  public static KimUiMainTabBarEditItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMainTabBarEditItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params during inflation. Attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_main_tab_bar_edit_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMainTabBarEditItemAddBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_app_icon;
      RoundedImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // Cast here, between the two lookups. A missing iv_app_icon is reported before a wrong root
      // type, but a wrong root type is reported before a missing tv_app_name.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new KimUiMainTabBarEditItemAddBinding((ConstraintLayout) rootView, ivAppIcon, llParent,
          tvAppName);
    }
    // The message uses the resource's full name, package:type/entry, for the id the failed lookup
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
