/*
 * Binds kim_ui_chat_setting_member_kick, a LinearLayout row showing an avatar and a member name.
 * The inflate overloads create the view tree and then call bind. bind finds the avatar, then the
 * name, and throws NullPointerException for the first one absent. Because the constructor is
 * private, every instance comes from bind with both children resolved.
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

public final class KimUiChatSettingMemberKickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is resolved first in bind, so its absence is reported before any check on tvMemberName.
   */
  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private KimUiChatSettingMemberKickBinding(@NonNull LinearLayout rootView,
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
  public static KimUiChatSettingMemberKickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatSettingMemberKickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build layout params.
    // Attachment follows through addView when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.kim_ui_chat_setting_member_kick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatSettingMemberKickBinding bind(@NonNull View rootView) {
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

      // The LinearLayout cast follows both lookups. A root of another type that holds both
      // children throws ClassCastException rather than the missing-view error.
      return new KimUiChatSettingMemberKickBinding((LinearLayout) rootView, ivMemberAvatar,
          tvMemberName);
    }
    // The id left in id names the first view that failed. If both are missing, the message ends
    // with the ivMemberAvatar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
