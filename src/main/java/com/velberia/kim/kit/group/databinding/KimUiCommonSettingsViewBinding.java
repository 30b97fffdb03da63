/*
 * Binds the kim_ui_common_settings_view layout to typed fields. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, and passes it to bind. bind looks up
 * eighteen child views by id and hands them to the private constructor. The result holds final
 * references to the ScrollView root and to each child, so callers reach the widgets without their
 * own findViewById calls. A missing id aborts bind with a NullPointerException naming the first id
 * not found, so the layout and this class must declare the same ids and compatible view types.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.group.R;

public final class KimUiCommonSettingsViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its static type ScrollView matches the cast
   * applied in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView chatTagArrow;

  @NonNull
  public final TextView chatTagCount;

  @NonNull
  public final RelativeLayout chatTagLayout;

  @NonNull
  public final LinearLayout createGroupLayout;

  @NonNull
  public final FrameLayout disturbLayout;

  /**
   * Typed as the framework Switch, unlike stickSwitch and unDisturbSwitch, which are SwitchCompat;
   * the view declared under this id in the layout must be assignable to this type or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch inBoxSwitch;

  @NonNull
  public final FrameLayout inboxLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCreateGroup;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  @NonNull
  public final RelativeLayout messageHistoryLayout;

  @NonNull
  public final FrameLayout stickLayout;

  @NonNull
  public final SwitchCompat stickSwitch;

  @NonNull
  public final RelativeLayout tipOffLayout;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final SwitchCompat unDisturbSwitch;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Private, so instances come only from bind, where each argument has already been checked for
   * null.
   */
  private KimUiCommonSettingsViewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView chatTagArrow, @NonNull TextView chatTagCount,
      @NonNull RelativeLayout chatTagLayout, @NonNull LinearLayout createGroupLayout,
      @NonNull FrameLayout disturbLayout, @NonNull Switch inBoxSwitch,
      @NonNull FrameLayout inboxLayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCreateGroup, @NonNull ShapeableImageView ivUserAvatar,
      @NonNull RelativeLayout messageHistoryLayout, @NonNull FrameLayout stickLayout,
      @NonNull SwitchCompat stickSwitch, @NonNull RelativeLayout tipOffLayout,
      @NonNull TextView tvCreate, @NonNull TextView tvUserName, @NonNull SwitchCompat unDisturbSwitch,
      @NonNull ConstraintLayout userInfoLayout) {
    this.rootView = rootView;
    this.chatTagArrow = chatTagArrow;
    this.chatTagCount = chatTagCount;
    this.chatTagLayout = chatTagLayout;
    this.createGroupLayout = createGroupLayout;
    this.disturbLayout = disturbLayout;
    this.inBoxSwitch = inBoxSwitch;
    this.inboxLayout = inboxLayout;
    this.ivArrow = ivArrow;
    this.ivCreateGroup = ivCreateGroup;
    this.ivUserAvatar = ivUserAvatar;
    this.messageHistoryLayout = messageHistoryLayout;
    this.stickLayout = stickLayout;
    this.stickSwitch = stickSwitch;
    this.tipOffLayout = tipOffLayout;
    this.tvCreate = tvCreate;
    this.tvUserName = tvUserName;
    this.unDisturbSwitch = unDisturbSwitch;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCommonSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCommonSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.kim_ui_common_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static KimUiCommonSettingsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block is left by break as soon as one lookup returns null. id then still holds
    // that lookup's resource id, and execution falls through to the throw below. The return
    // statement is reached only when all eighteen views are found.
    missingId: {
      // Lookups run in this fixed order, so if chatTagArrow and userInfoLayout were both absent,
      // the error would name chatTagArrow.
      id = R.id.chatTagArrow;
      ImageView chatTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatTagArrow == null) {
        break missingId;
      }

      id = R.id.chatTagCount;
      TextView chatTagCount = ViewBindings.findChildViewById(rootView, id);
      if (chatTagCount == null) {
        break missingId;
      }

      id = R.id.chatTagLayout;
      RelativeLayout chatTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTagLayout == null) {
        break missingId;
      }

      id = R.id.createGroupLayout;
      LinearLayout createGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (createGroupLayout == null) {
        break missingId;
      }

      id = R.id.disturbLayout;
      FrameLayout disturbLayout = ViewBindings.findChildViewById(rootView, id);
      if (disturbLayout == null) {
        break missingId;
      }

      id = R.id.inBoxSwitch;
      Switch inBoxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inBoxSwitch == null) {
        break missingId;
      }

      id = R.id.inboxLayout;
      FrameLayout inboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (inboxLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCreateGroup;
      ImageView ivCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.messageHistoryLayout;
      RelativeLayout messageHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageHistoryLayout == null) {
        break missingId;
      }

      id = R.id.stickLayout;
      FrameLayout stickLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickLayout == null) {
        break missingId;
      }

      id = R.id.stickSwitch;
      SwitchCompat stickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stickSwitch == null) {
        break missingId;
      }

      id = R.id.tipOffLayout;
      RelativeLayout tipOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipOffLayout == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.unDisturbSwitch;
      SwitchCompat unDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The unchecked cast assumes bind received the layout's ScrollView root.
      return new KimUiCommonSettingsViewBinding((ScrollView) rootView, chatTagArrow, chatTagCount,
          chatTagLayout, createGroupLayout, disturbLayout, inBoxSwitch, inboxLayout, ivArrow,
          ivCreateGroup, ivUserAvatar, messageHistoryLayout, stickLayout, stickSwitch, tipOffLayout,
          tvCreate, tvUserName, unDisturbSwitch, userInfoLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
