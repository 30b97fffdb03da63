/*
 * Holds typed references to the views of the chat_item_duty_select_member layout so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, which finds each required child by id in order and throws on the first one absent. The
 * root doubles as clRootContent, so those two fields hold the same ConstraintLayout.
 */
package com.velberia.kim.kit.group.databinding;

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

import com.velberia.kim.kit.group.R;

public final class ChatItemDutySelectMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatUnreadLine;

  /**
   * Filled in bind with the root view itself, not with a looked-up child.
   */
  @NonNull
  public final ConstraintLayout clRootContent;

  @NonNull
  public final ImageView ivAtMember;

  @NonNull
  public final TextView tvAtMember;

  private ChatItemDutySelectMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatUnreadLine, @NonNull ConstraintLayout clRootContent,
      @NonNull ImageView ivAtMember, @NonNull TextView tvAtMember) {
    this.rootView = rootView;
    this.chatUnreadLine = chatUnreadLine;
    this.clRootContent = clRootContent;
    this.ivAtMember = ivAtMember;
    this.tvAtMember = tvAtMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDutySelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDutySelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind always gets the layout root, while passing
    // parent still lets the root's layout params be built for it.
    View root = inflater.inflate(R.layout.chat_item_duty_select_member, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDutySelectMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.chat_unread_line;
      View chatUnreadLine = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadLine == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout root is not a ConstraintLayout, even
      // though chat_unread_line was already found.
      ConstraintLayout clRootContent = (ConstraintLayout) rootView;

      id = R.id.iv_at_member;
      ImageView ivAtMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAtMember == null) {
        break missingId;
      }

      id = R.id.tv_at_member;
      TextView tvAtMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAtMember == null) {
        break missingId;
      }

      return new ChatItemDutySelectMemberBinding((ConstraintLayout) rootView, chatUnreadLine,
          clRootContent, ivAtMember, tvAtMember);
    }
    // id is the last one tried, so if iv_at_member is absent the message names iv_at_member.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
