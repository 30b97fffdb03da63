/*
 * Gives typed access to the twelve required child views of the kim_ui_chat_list_robot_item_view
 * layout, whose root is a ConstraintLayout. An instance comes either from inflating the layout
 * through inflate or from passing an already inflated root to bind. Both paths run through bind,
 * which searches for the children one at a time in a fixed order. It either returns an instance
 * with every view set or throws for the first view it cannot find. The references are final and
 * point into the hierarchy they were found in.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

/**
 * 会话列表Item
 */
public final class KimUiChatListRobotItemViewBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is kept private while the child views are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedGradientBorderImageView avatar;

  @NonNull
  public final WBadgeView badge;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final KMaxTextSizeTextView chatTime;

  @NonNull
  public final ImageView disturbIcon;

  /**
   * Found under R.id.external_tag, the only snake-case ID in this layout. Renaming the field or
   * the ID means changing bind to match.
   */
  @NonNull
  public final ExternalTagView externalTag;

  @NonNull
  public final KMaxTextSizeTextView lastMessage;

  @NonNull
  public final KMaxTextSizeTextView msgReadStatus;

  @NonNull
  public final KMaxTextSizeTextView noticeText;

  @NonNull
  public final ImageView sendStatus;

  @NonNull
  public final ImageView stickyIcon;

  @NonNull
  public final AppCompatTextView unDisturbCountText;

  /**
   * Private, so every instance comes from bind with all twelve views found.
   */
  private KimUiChatListRobotItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedGradientBorderImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull KMaxTextSizeTextView chatTime,
      @NonNull ImageView disturbIcon, @NonNull ExternalTagView externalTag,
      @NonNull KMaxTextSizeTextView lastMessage, @NonNull KMaxTextSizeTextView msgReadStatus,
      @NonNull KMaxTextSizeTextView noticeText, @NonNull ImageView sendStatus,
      @NonNull ImageView stickyIcon, @NonNull AppCompatTextView unDisturbCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.disturbIcon = disturbIcon;
    this.externalTag = externalTag;
    this.lastMessage = lastMessage;
    this.msgReadStatus = msgReadStatus;
    this.noticeText = noticeText;
    this.sendStatus = sendStatus;
    this.stickyIcon = stickyIcon;
    this.unDisturbCountText = unDisturbCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatListRobotItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatListRobotItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind expects. parent
    // still supplies layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.kim_ui_chat_list_robot_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListRobotItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from avatar to unDisturbCountText. id is set before each search, so a break
    // reports the first missing ID, and nothing after it is looked for.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing matches. Assigning the result to the declared type throws ClassCastException if
      // the view under that ID has another class.
      RoundedGradientBorderImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      WBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chatName;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      KMaxTextSizeTextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.disturbIcon;
      ImageView disturbIcon = ViewBindings.findChildViewById(rootView, id);
      if (disturbIcon == null) {
        break missingId;
      }

      id = R.id.external_tag;
      ExternalTagView externalTag = ViewBindings.findChildViewById(rootView, id);
      if (externalTag == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      KMaxTextSizeTextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.msgReadStatus;
      KMaxTextSizeTextView msgReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatus == null) {
        break missingId;
      }

      id = R.id.noticeText;
      KMaxTextSizeTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.sendStatus;
      ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.stickyIcon;
      ImageView stickyIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickyIcon == null) {
        break missingId;
      }

      id = R.id.unDisturbCountText;
      AppCompatTextView unDisturbCountText = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbCountText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KimUiChatListRobotItemViewBinding((ConstraintLayout) rootView, avatar, badge,
          chatName, chatTime, disturbIcon, externalTag, lastMessage, msgReadStatus, noticeText,
          sendStatus, stickyIcon, unDisturbCountText);
    }
    // If sendStatus is the first missing view, id equals R.id.sendStatus, and the message ends in
    // id/sendStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
