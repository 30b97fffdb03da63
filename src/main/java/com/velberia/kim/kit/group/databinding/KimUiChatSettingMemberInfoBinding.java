/*
 * Binds kim_ui_chat_setting_member_info, a LinearLayout holding a member avatar and name. The
 * inflate overloads build the tree and pass it to bind, which looks up the avatar first and then
 * the name. If a view is not found, a NullPointerException naming its id ends the lookup.
 * Otherwise a binding holding both views is returned.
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

public final class KimUiChatSettingMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is non-null once constructed, because bind returns a binding only after this lookup
   * succeeds.
   */
  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private KimUiChatSettingMemberInfoBinding(@NonNull LinearLayout rootView,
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
  public static KimUiChatSettingMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatSettingMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. Attaching happens in
    // a separate step, so the inflated row is what gets bound. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.kim_ui_chat_setting_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatSettingMemberInfoBinding bind(@NonNull View rootView) {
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

      // The LinearLayout cast runs after both lookups. A root of another type that has both
      // children therefore throws ClassCastException, not the missing-view error.
      return new KimUiChatSettingMemberInfoBinding((LinearLayout) rootView, ivMemberAvatar,
          tvMemberName);
    }
    // For example, if both children are absent, the message names ivMemberAvatar because that
    // check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
