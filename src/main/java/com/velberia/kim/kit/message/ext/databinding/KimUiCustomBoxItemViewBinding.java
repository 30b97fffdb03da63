/*
 * Holds typed references to the twelve child views of the kim_ui_custom_box_item_view layout,
 * which has a ConstraintLayout root. A caller can inflate the layout through either inflate
 * overload, both of which end in bind, or can pass an already inflated root straight to bind. bind
 * resolves every child by id in a fixed order. It stops at the first child it cannot find and
 * throws with that child's resource name, so a constructed instance never holds a null view. The
 * fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.velberia.kim.kit.message.ext.databinding;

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

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class KimUiCustomBoxItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind gets it by casting the view it was given, so it is the same object
   * the caller passed in.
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

  @NonNull
  public final ImageView ivBoxTag;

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
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private KimUiCustomBoxItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedGradientBorderImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull KMaxTextSizeTextView chatTime,
      @NonNull ImageView disturbIcon, @NonNull ImageView ivBoxTag,
      @NonNull KMaxTextSizeTextView lastMessage, @NonNull KMaxTextSizeTextView msgReadStatus,
      @NonNull KMaxTextSizeTextView noticeText, @NonNull ImageView sendStatus,
      @NonNull ImageView stickyIcon, @NonNull AppCompatTextView unDisturbCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.disturbIcon = disturbIcon;
    this.ivBoxTag = ivBoxTag;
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
  public static KimUiCustomBoxItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCustomBoxItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attachToRoot, so it returns the layout root rather
    // than the parent; the parent only supplies layout params. Attaching is done by hand below, so
    // that bind runs on the root.
    View root = inflater.inflate(R.layout.kim_ui_custom_box_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCustomBoxItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are absent only the first one,
      // starting with avatar, is reported.
      id = R.id.avatar;
      // findChildViewById returns null when no child has the id. The result is cast to the
      // declared type on assignment, so a child of the wrong class fails with ClassCastException
      // instead of the message below.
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

      id = R.id.iv_box_tag;
      ImageView ivBoxTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxTag == null) {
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

      // Reached only after all twelve lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new KimUiCustomBoxItemViewBinding((ConstraintLayout) rootView, avatar, badge,
          chatName, chatTime, disturbIcon, ivBoxTag, lastMessage, msgReadStatus, noticeText,
          sendStatus, stickyIcon, unDisturbCountText);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into a package:type/entry string; for example, an absent badge yields a name ending
    // in id/badge.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message names the absent child, such as "Missing
    // required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
