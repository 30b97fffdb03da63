/*
 * Binds the children of the chat list item layout to typed, non-null fields, so callers can reach
 * each child without looking it up themselves. Callers either inflate the layout through one of
 * the inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up each child id in a fixed order and hands the results to the private constructor. An
 * instance exists only once every child has been found, so every public field is set exactly once
 * and never holds null. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.lib.wui.widget.KLimitSizeImageView;
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView;
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class KimUiChatListItemViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same view that was passed to bind, cast to ConstraintLayout
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child found under its matching R.id in bind. The fields are
   * final and set once, so pointing at different views means inflating or binding again.
   */
  @NonNull
  public final KLimitSizeImageView avatar;

  @NonNull
  public final WBadgeView badge;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final KMaxTextSizeTextView chatTime;

  @NonNull
  public final CooperationTagView cooperationTag;

  @NonNull
  public final DimissionTagView dimissionTag;

  @NonNull
  public final ImageView disturbIcon;

  @NonNull
  public final ExternalTagView externalTag;

  @NonNull
  public final AppCompatImageView inCallMask;

  @NonNull
  public final AllStaffTagView ivAllStaff;

  @NonNull
  public final DepartmentTagView ivDepartmentChat;

  @NonNull
  public final ImageView ivServiceDeskChatLabel;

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
  public final KMaxTextSizeTextView unDisturbCountText;

  /**
   * Private, so instances come only from bind, which checks every child first; the arguments are
   * stored unchanged, in the same order as the fields.
   */
  private KimUiChatListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KLimitSizeImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull KMaxTextSizeTextView chatTime,
      @NonNull CooperationTagView cooperationTag, @NonNull DimissionTagView dimissionTag,
      @NonNull ImageView disturbIcon, @NonNull ExternalTagView externalTag,
      @NonNull AppCompatImageView inCallMask, @NonNull AllStaffTagView ivAllStaff,
      @NonNull DepartmentTagView ivDepartmentChat, @NonNull ImageView ivServiceDeskChatLabel,
      @NonNull KMaxTextSizeTextView lastMessage, @NonNull KMaxTextSizeTextView msgReadStatus,
      @NonNull KMaxTextSizeTextView noticeText, @NonNull ImageView sendStatus,
      @NonNull ImageView stickyIcon, @NonNull KMaxTextSizeTextView unDisturbCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.cooperationTag = cooperationTag;
    this.dimissionTag = dimissionTag;
    this.disturbIcon = disturbIcon;
    this.externalTag = externalTag;
    this.inCallMask = inCallMask;
    this.ivAllStaff = ivAllStaff;
    this.ivDepartmentChat = ivDepartmentChat;
    this.ivServiceDeskChatLabel = ivServiceDeskChatLabel;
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
    // Returns the root given to bind, typed as ConstraintLayout so callers can use its layout API
    // without casting.
    return rootView;
  }

  @NonNull
  public static KimUiChatListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to build layout
    // params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Because attachToRoot
    // is false here, the call returns the inflated root rather than the parent, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.kim_ui_chat_list_item_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; otherwise this call throws a
      // NullPointerException before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error at the end. Each step
    // stores its id before searching, so after a break id names the first child that was not
    // found. Example: if avatar and badge are found but chatName is not, id is R.id.chatName when
    // the block exits, and the message names that entry.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id. A found view of a different class fails this typed assignment
      // with a ClassCastException.
      KLimitSizeImageView avatar = ViewBindings.findChildViewById(rootView, id);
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

      // Ids here mix snake case (cooperation_tag) with camel case (chatName), while the fields are
      // all camel case; search the layout by the R.id entry shown, not by the field name.
      id = R.id.cooperation_tag;
      CooperationTagView cooperationTag = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTag == null) {
        break missingId;
      }

      id = R.id.dimission_tag;
      DimissionTagView dimissionTag = ViewBindings.findChildViewById(rootView, id);
      if (dimissionTag == null) {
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

      id = R.id.inCallMask;
      AppCompatImageView inCallMask = ViewBindings.findChildViewById(rootView, id);
      if (inCallMask == null) {
        break missingId;
      }

      id = R.id.iv_all_staff;
      AllStaffTagView ivAllStaff = ViewBindings.findChildViewById(rootView, id);
      if (ivAllStaff == null) {
        break missingId;
      }

      id = R.id.iv_department_chat;
      DepartmentTagView ivDepartmentChat = ViewBindings.findChildViewById(rootView, id);
      if (ivDepartmentChat == null) {
        break missingId;
      }

      id = R.id.iv_service_desk_chat_label;
      ImageView ivServiceDeskChatLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDeskChatLabel == null) {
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
      KMaxTextSizeTextView unDisturbCountText = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbCountText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root cast throws a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new KimUiChatListItemViewBinding((ConstraintLayout) rootView, avatar, badge, chatName,
          chatTime, cooperationTag, dimissionTag, disturbIcon, externalTag, inCallMask, ivAllStaff,
          ivDepartmentChat, ivServiceDeskChatLabel, lastMessage, msgReadStatus, noticeText,
          sendStatus, stickyIcon, unDisturbCountText);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // identifies the exact child. The exception type is NullPointerException, and callers must
    // catch that type to handle a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
