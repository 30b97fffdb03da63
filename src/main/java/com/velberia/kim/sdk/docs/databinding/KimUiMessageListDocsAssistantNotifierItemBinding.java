/*
 * Gives typed access to the views of the kim_ui_message_list_docs_assistant_notifier_item layout.
 * These are the avatar, the user name, the message title and content texts, the content and
 * processed labels, a button row, a constraint Group and a Space. Both inflate overloads pass the
 * layout's root to bind. In bind the root doubles as clItemContainer, taken by a cast rather than
 * an id lookup, so rootView and clItemContainer are the same object. The other ten children are
 * looked up in a fixed order, and the first one absent aborts binding with an exception naming its
 * id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.TextViewEllipseEndFixed;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class KimUiMessageListDocsAssistantNotifierItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, exposed under its own name so callers can address the container
   * directly.
   */
  @NonNull
  public final ConstraintLayout clItemContainer;

  @NonNull
  public final ConstraintLayout clMessageContent;

  @NonNull
  public final RoundedImageView ivContentLabel;

  @NonNull
  public final RoundedImageView ivMsgProcessed;

  @NonNull
  public final RoundedImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * A ConstraintLayout Group has no drawing of its own and applies visibility to the views it
   * references. It is still a child looked up by id, so the layout must declare it.
   */
  @NonNull
  public final Group operatorGroup;

  @NonNull
  public final Space space;

  @NonNull
  public final TextViewEllipseEndFixed tvMessageContent;

  @NonNull
  public final TextViewEllipseEndFixed tvMessageTitle;

  @NonNull
  public final TextView tvUserName;

  private KimUiMessageListDocsAssistantNotifierItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemContainer, @NonNull ConstraintLayout clMessageContent,
      @NonNull RoundedImageView ivContentLabel, @NonNull RoundedImageView ivMsgProcessed,
      @NonNull RoundedImageView ivUserAvatar, @NonNull LinearLayout llButtons,
      @NonNull Group operatorGroup, @NonNull Space space,
      @NonNull TextViewEllipseEndFixed tvMessageContent,
      @NonNull TextViewEllipseEndFixed tvMessageTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clItemContainer = clItemContainer;
    this.clMessageContent = clMessageContent;
    this.ivContentLabel = ivContentLabel;
    this.ivMsgProcessed = ivMsgProcessed;
    this.ivUserAvatar = ivUserAvatar;
    this.llButtons = llButtons;
    this.operatorGroup = operatorGroup;
    this.space = space;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTitle = tvMessageTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListDocsAssistantNotifierItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached item root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListDocsAssistantNotifierItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes the root's layout params here. The addView below does
    // the attaching, which is why bind always receives the layout's root.
    View root = inflater.inflate(R.layout.kim_ui_message_list_docs_assistant_notifier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListDocsAssistantNotifierItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails here with
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout clItemContainer = (ConstraintLayout) rootView;

      id = R.id.cl_message_content;
      ConstraintLayout clMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (clMessageContent == null) {
        break missingId;
      }

      id = R.id.iv_content_label;
      RoundedImageView ivContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivContentLabel == null) {
        break missingId;
      }

      id = R.id.iv_msg_processed;
      RoundedImageView ivMsgProcessed = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgProcessed == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      RoundedImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.operator_group;
      Group operatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (operatorGroup == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextViewEllipseEndFixed tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextViewEllipseEndFixed tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object passed as clItemContainer, so both
      // constructor arguments refer to one view.
      return new KimUiMessageListDocsAssistantNotifierItemBinding((ConstraintLayout) rootView,
          clItemContainer, clMessageContent, ivContentLabel, ivMsgProcessed, ivUserAvatar,
          llButtons, operatorGroup, space, tvMessageContent, tvMessageTitle, tvUserName);
    }
    // id still holds the first failed lookup. For example, with ll_buttons and tv_user_name both
    // absent, ll_buttons is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
