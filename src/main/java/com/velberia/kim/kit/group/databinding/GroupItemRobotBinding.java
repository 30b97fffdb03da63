/*
 * Gives typed access to the group_item_robot layout: a ConstraintLayout root with a
 * RoundedGradientBorderImageView, three TextViews, an ExternalTagView and an XLinearLayout. Both
 * inflate overloads end in bind, which checks the six children in a fixed order and throws at the
 * first absent one. Otherwise the private constructor stores them, so every public field is
 * non-null.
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

public final class GroupItemRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedGradientBorderImageView avatar;

  @NonNull
  public final TextView enableStatus;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final XLinearLayout nameContainer;

  @NonNull
  public final TextView robotDesc;

  @NonNull
  public final TextView robotName;

  /**
   * Only bind reaches this, after all six lookups have returned non-null.
   */
  private GroupItemRobotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedGradientBorderImageView avatar, @NonNull TextView enableStatus,
      @NonNull ExternalTagView labelPartnerApp, @NonNull XLinearLayout nameContainer,
      @NonNull TextView robotDesc, @NonNull TextView robotName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.enableStatus = enableStatus;
    this.labelPartnerApp = labelPartnerApp;
    this.nameContainer = nameContainer;
    this.robotDesc = robotDesc;
    this.robotName = robotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater; a parent only lends layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_item_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemRobotBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its own id.
    int id;
    // The order runs avatar, enable_status, label_partner_app, name_container, robot_desc,
    // robot_name; only the first missing one is reported.
    missingId: {
      id = R.id.avatar;
      RoundedGradientBorderImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.enable_status;
      TextView enableStatus = ViewBindings.findChildViewById(rootView, id);
      if (enableStatus == null) {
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

      id = R.id.robot_desc;
      TextView robotDesc = ViewBindings.findChildViewById(rootView, id);
      if (robotDesc == null) {
        break missingId;
      }

      id = R.id.robot_name;
      TextView robotName = ViewBindings.findChildViewById(rootView, id);
      if (robotName == null) {
        break missingId;
      }

      // The cast comes after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new GroupItemRobotBinding((ConstraintLayout) rootView, avatar, enableStatus,
          labelPartnerApp, nameContainer, robotDesc, robotName);
    }
    // If label_partner_app is missing, avatar and enable_status have passed, id holds
    // R.id.label_partner_app, and the message ends in id/label_partner_app from getResourceName's
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
