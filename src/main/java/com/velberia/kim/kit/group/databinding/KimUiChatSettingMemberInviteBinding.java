/*
 * Binds kim_ui_chat_setting_member_invite, a LinearLayout with an avatar image and a name text.
 * Callers can inflate a new instance or bind one that already exists. Both paths end in bind,
 * which checks ivMemberAvatar and then tvMemberName. If a view is missing, bind throws with that
 * view's resource name. If both are found, it wraps them with the root.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.group.R;

public final class KimUiChatSettingMemberInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is guaranteed non-null, because the constructor is reached only after this view has been
   * found.
   */
  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private KimUiChatSettingMemberInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivMemberAvatar, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatSettingMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatSettingMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. Adding the view to parent is left to
    // the attachToParent flag, which calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_chat_setting_member_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatSettingMemberInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivMemberAvatar;
      ShapeableImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point. A different root type that has both
      // children fails here with ClassCastException.
      return new KimUiChatSettingMemberInviteBinding((LinearLayout) rootView, ivMemberAvatar,
          tvMemberName);
    }
    // getResourceName returns "package:id/name". When neither child exists, only ivMemberAvatar is
    // reported, because the break happens at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
