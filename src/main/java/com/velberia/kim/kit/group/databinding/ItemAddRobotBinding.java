/*
 * Binds the six child views of the item_add_robot layout, under a ConstraintLayout root, to final
 * fields, including custom widget types from other packages. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up btn_add, iv_avatar, label_partner_app,
 * name_container, tv_robot_desc and tv_robot_name in that order. The binding is built only when
 * all six are found; otherwise the first missing id is reported in a NullPointerException.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class ItemAddRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAdd;

  /**
   * findChildViewById is generic, so if the view under one of these ids is of an incompatible
   * class, the assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final RoundedGradientBorderImageView ivAvatar;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final XLinearLayout nameContainer;

  @NonNull
  public final TextView tvRobotDesc;

  @NonNull
  public final TextView tvRobotName;

  private ItemAddRobotBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAdd,
      @NonNull RoundedGradientBorderImageView ivAvatar,
      @NonNull ExternalTagView labelPartnerApp, @NonNull XLinearLayout nameContainer,
      @NonNull TextView tvRobotDesc, @NonNull TextView tvRobotName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivAvatar = ivAvatar;
    this.labelPartnerApp = labelPartnerApp;
    this.nameContainer = nameContainer;
    this.tvRobotDesc = tvRobotDesc;
    this.tvRobotName = tvRobotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind searches the inflated root. When attachToParent is true, the
    // view is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_add_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRobotBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The view under iv_avatar must be a RoundedGradientBorderImageView or a subclass for this
      // typed lookup to succeed.
      RoundedGradientBorderImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      ExternalTagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.name_container;
      XLinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.tv_robot_desc;
      TextView tvRobotDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotDesc == null) {
        break missingId;
      }

      id = R.id.tv_robot_name;
      TextView tvRobotName = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new ItemAddRobotBinding((ConstraintLayout) rootView, btnAdd, ivAvatar, labelPartnerApp,
          nameContainer, tvRobotDesc, tvRobotName);
    }
    // Example: if btn_add and iv_avatar are found but label_partner_app is not, the message ends
    // with label_partner_app's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
