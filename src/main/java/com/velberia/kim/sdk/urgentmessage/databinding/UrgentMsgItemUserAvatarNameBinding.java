/*
 * Gives typed access to a layout whose root is a LinearLayout holding a rounded icon, an avatar
 * image and a name label. Either inflate overload builds the tree from
 * R.layout.urgent_msg_item_user_avatar_name and hands the root to bind. bind finds each child by
 * id and passes them to the private constructor, and it also works on a root inflated elsewhere.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

/**
 * 加急消息提醒人员头像
 */
public final class UrgentMsgItemUserAvatarNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivIconUrgent;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvUserName;

  private UrgentMsgItemUserAvatarNameBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivIconUrgent, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivIconUrgent = ivIconUrgent;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgItemUserAvatarNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgItemUserAvatarNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed to false lets parent supply layout parameters without adding the
    // view. The view is added by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.urgent_msg_item_user_avatar_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgItemUserAvatarNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a failed lookup breaks out with id naming the first
    // missing view, checked in the order icon, avatar, name.
    missingId: {
      id = R.id.iv_icon_urgent;
      RoundedImageView ivIconUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ivIconUrgent == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new UrgentMsgItemUserAvatarNameBinding((LinearLayout) rootView, ivIconUrgent,
          ivUserAvatar, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
