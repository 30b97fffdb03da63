/*
 * Wraps one inflated settings layout rooted at a NestedScrollView and exposes each required child
 * view as a final public field, so callers can reach them without their own findViewById calls.
 * Both inflate overloads lead into bind. Bind looks up every expected id under the root in a fixed
 * order and only then calls the private constructor with the whole set. If any id is absent, bind
 * stops at the first missing one and throws, so a caller either gets a binding with every field
 * filled or no binding at all.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.ui.settings.member.KChatMemberLayout;
import com.velberia.kim.kit.group.ui.settings.member.KIMLimitMemberHintView;
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView;
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView;

/**
 * A binding never changes after it is built: every view field is final and set once by the
 * constructor, so it stays tied to the one view tree it was bound to. Another tree needs a fresh
 * inflate or bind.
 */
public final class KimUiGroupSettingViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. Bind casts the view it receives to this type, so
   * a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout atAllDisturbLayout;

  @NonNull
  public final SwitchCompat atAllUnDisturbSwitch;

  /**
   * A ConstraintLayout Barrier draws nothing itself and only gives a position that other
   * constraints can attach to. Bind still requires it like every other view, so removing it from
   * the layout makes binding fail even though it shows no content.
   */
  @NonNull
  public final Barrier barrir;

  @NonNull
  public final TextView chatTagCountTv;

  @NonNull
  public final RelativeLayout chatTagRl;

  @NonNull
  public final FrameLayout disturbLayout;

  @NonNull
  public final ConstraintLayout groupAvatarLayout;

  @NonNull
  public final RelativeLayout groupManagerLayout;

  @NonNull
  public final ConstraintLayout groupNameLayout;

  @NonNull
  public final RelativeLayout groupNoticeCl;

  @NonNull
  public final TextView groupNoticeContentTv;

  @NonNull
  public final TextView groupNoticeHintTv;

  @NonNull
  public final TextView groupRobotCountTv;

  @NonNull
  public final RelativeLayout groupRobotLayout;

  @NonNull
  public final TextView groupRobotNameTv;

  @NonNull
  public final RelativeLayout groupScheduleRl;

  @NonNull
  public final AllStaffTagView iconAllStaffTag;

  @NonNull
  public final DepartmentTagView iconDepartmentTag;

  @NonNull
  public final SwitchCompat inBoxSwitch;

  @NonNull
  public final FrameLayout inboxLayout;

  @NonNull
  public final ImageView ivAvatarArrow;

  @NonNull
  public final ShapeableImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivNameArrow;

  /**
   * Both member fields use custom view classes from this module. findChildViewById is generic and
   * the result is cast to the field's type on assignment in bind, so the layout must declare these
   * classes (or subclasses) under these ids or bind throws ClassCastException.
   */
  @NonNull
  public final KChatMemberLayout kChatMemberLayout;

  @NonNull
  public final KIMLimitMemberHintView kMemberLimitHint;

  @NonNull
  public final RelativeLayout messageHistoryLayout;

  @NonNull
  public final ConstraintLayout nickNameInGroupCl;

  @NonNull
  public final TextView nickNameInGroupHintTv;

  @NonNull
  public final ImageView nickNameInGroupIv;

  @NonNull
  public final TextView nickNameInGroupTv;

  @NonNull
  public final LinearLayoutCompat serviceDeskLayout;

  @NonNull
  public final RelativeLayout shareGroupCl;

  @NonNull
  public final FrameLayout stickLayout;

  @NonNull
  public final SwitchCompat stickSwitch;

  @NonNull
  public final RelativeLayout tipOffLayout;

  @NonNull
  public final TextView tvAvatarTitle;

  @NonNull
  public final TextView tvDeptChatDel;

  @NonNull
  public final TextView tvDisbandGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvQuitGroup;

  /**
   * The field type must be the class the layout declares under tv_service_desk_desc_info, or a
   * supertype of it, because bind casts the found view to AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvServiceDeskDescInfo;

  @NonNull
  public final SwitchCompat unDisturbSwitch;

  private KimUiGroupSettingViewBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout atAllDisturbLayout, @NonNull SwitchCompat atAllUnDisturbSwitch,
      @NonNull Barrier barrir, @NonNull TextView chatTagCountTv, @NonNull RelativeLayout chatTagRl,
      @NonNull FrameLayout disturbLayout, @NonNull ConstraintLayout groupAvatarLayout,
      @NonNull RelativeLayout groupManagerLayout, @NonNull ConstraintLayout groupNameLayout,
      @NonNull RelativeLayout groupNoticeCl, @NonNull TextView groupNoticeContentTv,
      @NonNull TextView groupNoticeHintTv, @NonNull TextView groupRobotCountTv,
      @NonNull RelativeLayout groupRobotLayout, @NonNull TextView groupRobotNameTv,
      @NonNull RelativeLayout groupScheduleRl, @NonNull AllStaffTagView iconAllStaffTag,
      @NonNull DepartmentTagView iconDepartmentTag, @NonNull SwitchCompat inBoxSwitch,
      @NonNull FrameLayout inboxLayout, @NonNull ImageView ivAvatarArrow,
      @NonNull ShapeableImageView ivGroupAvatar, @NonNull ImageView ivNameArrow,
      @NonNull KChatMemberLayout kChatMemberLayout,
      @NonNull KIMLimitMemberHintView kMemberLimitHint, @NonNull RelativeLayout messageHistoryLayout,
      @NonNull ConstraintLayout nickNameInGroupCl, @NonNull TextView nickNameInGroupHintTv,
      @NonNull ImageView nickNameInGroupIv, @NonNull TextView nickNameInGroupTv,
      @NonNull LinearLayoutCompat serviceDeskLayout, @NonNull RelativeLayout shareGroupCl,
      @NonNull FrameLayout stickLayout, @NonNull SwitchCompat stickSwitch,
      @NonNull RelativeLayout tipOffLayout, @NonNull TextView tvAvatarTitle,
      @NonNull TextView tvDeptChatDel, @NonNull TextView tvDisbandGroup,
      @NonNull TextView tvGroupName, @NonNull TextView tvNameTitle, @NonNull TextView tvQuitGroup,
      @NonNull AppCompatTextView tvServiceDeskDescInfo, @NonNull SwitchCompat unDisturbSwitch) {
    // Plain assignments with no checks, relying on bind having already rejected every null
    // reference.
    this.rootView = rootView;
    this.atAllDisturbLayout = atAllDisturbLayout;
    this.atAllUnDisturbSwitch = atAllUnDisturbSwitch;
    this.barrir = barrir;
    this.chatTagCountTv = chatTagCountTv;
    this.chatTagRl = chatTagRl;
    this.disturbLayout = disturbLayout;
    this.groupAvatarLayout = groupAvatarLayout;
    this.groupManagerLayout = groupManagerLayout;
    this.groupNameLayout = groupNameLayout;
    this.groupNoticeCl = groupNoticeCl;
    this.groupNoticeContentTv = groupNoticeContentTv;
    this.groupNoticeHintTv = groupNoticeHintTv;
    this.groupRobotCountTv = groupRobotCountTv;
    this.groupRobotLayout = groupRobotLayout;
    this.groupRobotNameTv = groupRobotNameTv;
    this.groupScheduleRl = groupScheduleRl;
    this.iconAllStaffTag = iconAllStaffTag;
    this.iconDepartmentTag = iconDepartmentTag;
    this.inBoxSwitch = inBoxSwitch;
    this.inboxLayout = inboxLayout;
    this.ivAvatarArrow = ivAvatarArrow;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivNameArrow = ivNameArrow;
    this.kChatMemberLayout = kChatMemberLayout;
    this.kMemberLimitHint = kMemberLimitHint;
    this.messageHistoryLayout = messageHistoryLayout;
    this.nickNameInGroupCl = nickNameInGroupCl;
    this.nickNameInGroupHintTv = nickNameInGroupHintTv;
    this.nickNameInGroupIv = nickNameInGroupIv;
    this.nickNameInGroupTv = nickNameInGroupTv;
    this.serviceDeskLayout = serviceDeskLayout;
    this.shareGroupCl = shareGroupCl;
    this.stickLayout = stickLayout;
    this.stickSwitch = stickSwitch;
    this.tipOffLayout = tipOffLayout;
    this.tvAvatarTitle = tvAvatarTitle;
    this.tvDeptChatDel = tvDeptChatDel;
    this.tvDisbandGroup = tvDisbandGroup;
    this.tvGroupName = tvGroupName;
    this.tvNameTitle = tvNameTitle;
    this.tvQuitGroup = tvQuitGroup;
    this.tvServiceDeskDescInfo = tvServiceDeskDescInfo;
    this.unDisturbSwitch = unDisturbSwitch;
  }

  /**
   * Returns the same root instance on every call. The NestedScrollView return type lets callers
   * use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root receives no layout params from a container and is not attached, so
   * the caller must add getRoot to a container itself.
   */
  @NonNull
  public static KimUiGroupSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since addView is called on
   * it directly and a null parent throws NullPointerException there.
   */
  @NonNull
  public static KimUiGroupSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent's type
    // without attaching. Passing true instead would make inflate return the parent rather than
    // this layout's root, which bind could not use.
    View root = inflater.inflate(R.layout.kim_ui_group_setting_view, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root is
    // already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind does all lookups here and throws if the layout lacks any expected id.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a NestedScrollView and every
   * id looked up below exists beneath it.
   */
  @NonNull
  public static KimUiGroupSettingViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds exactly the id that was not found.
    int id;
    // The labeled block acts as a forward jump. Each failed lookup breaks to the error path after
    // the block, while full success returns from inside, so code after the block runs only on
    // failure.
    missingId: {
      // Only the first missing view is reported. For example, if both atAllDisturbLayout and
      // stickSwitch were absent, the message names atAllDisturbLayout and the later lookups never
      // run.
      id = R.id.atAllDisturbLayout;
      // findChildViewById searches the children of rootView and their subtrees and returns null
      // when no view has the id, hence the null check after every lookup.
      FrameLayout atAllDisturbLayout = ViewBindings.findChildViewById(rootView, id);
      if (atAllDisturbLayout == null) {
        break missingId;
      }

      id = R.id.atAllUnDisturbSwitch;
      SwitchCompat atAllUnDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (atAllUnDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.barrir;
      Barrier barrir = ViewBindings.findChildViewById(rootView, id);
      if (barrir == null) {
        break missingId;
      }

      id = R.id.chatTagCountTv;
      TextView chatTagCountTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTagCountTv == null) {
        break missingId;
      }

      id = R.id.chatTagRl;
      RelativeLayout chatTagRl = ViewBindings.findChildViewById(rootView, id);
      if (chatTagRl == null) {
        break missingId;
      }

      id = R.id.disturbLayout;
      FrameLayout disturbLayout = ViewBindings.findChildViewById(rootView, id);
      if (disturbLayout == null) {
        break missingId;
      }

      id = R.id.groupAvatarLayout;
      ConstraintLayout groupAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarLayout == null) {
        break missingId;
      }

      id = R.id.groupManagerLayout;
      RelativeLayout groupManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupManagerLayout == null) {
        break missingId;
      }

      id = R.id.groupNameLayout;
      ConstraintLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.groupNoticeCl;
      RelativeLayout groupNoticeCl = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeCl == null) {
        break missingId;
      }

      id = R.id.groupNoticeContentTv;
      TextView groupNoticeContentTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeContentTv == null) {
        break missingId;
      }

      id = R.id.groupNoticeHintTv;
      TextView groupNoticeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeHintTv == null) {
        break missingId;
      }

      id = R.id.groupRobotCountTv;
      TextView groupRobotCountTv = ViewBindings.findChildViewById(rootView, id);
      if (groupRobotCountTv == null) {
        break missingId;
      }

      id = R.id.groupRobotLayout;
      RelativeLayout groupRobotLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupRobotLayout == null) {
        break missingId;
      }

      id = R.id.groupRobotNameTv;
      TextView groupRobotNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupRobotNameTv == null) {
        break missingId;
      }

      id = R.id.groupScheduleRl;
      RelativeLayout groupScheduleRl = ViewBindings.findChildViewById(rootView, id);
      if (groupScheduleRl == null) {
        break missingId;
      }

      // This id and tv_service_desk_desc_info use underscores while their fields use camel case.
      // The lookup goes only by the id, so a field name has no effect on which view is found.
      id = R.id.icon_all_staff_tag;
      AllStaffTagView iconAllStaffTag = ViewBindings.findChildViewById(rootView, id);
      if (iconAllStaffTag == null) {
        break missingId;
      }

      id = R.id.icon_department_tag;
      DepartmentTagView iconDepartmentTag = ViewBindings.findChildViewById(rootView, id);
      if (iconDepartmentTag == null) {
        break missingId;
      }

      id = R.id.inBoxSwitch;
      SwitchCompat inBoxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inBoxSwitch == null) {
        break missingId;
      }

      id = R.id.inboxLayout;
      FrameLayout inboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (inboxLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatarArrow;
      ImageView ivAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarArrow == null) {
        break missingId;
      }

      id = R.id.ivGroupAvatar;
      ShapeableImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ivNameArrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.kChatMemberLayout;
      KChatMemberLayout kChatMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (kChatMemberLayout == null) {
        break missingId;
      }

      id = R.id.kMemberLimitHint;
      KIMLimitMemberHintView kMemberLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (kMemberLimitHint == null) {
        break missingId;
      }

      id = R.id.messageHistoryLayout;
      RelativeLayout messageHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageHistoryLayout == null) {
        break missingId;
      }

      id = R.id.nickNameInGroupCl;
      ConstraintLayout nickNameInGroupCl = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInGroupCl == null) {
        break missingId;
      }

      id = R.id.nickNameInGroupHintTv;
      TextView nickNameInGroupHintTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInGroupHintTv == null) {
        break missingId;
      }

      id = R.id.nickNameInGroupIv;
      ImageView nickNameInGroupIv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInGroupIv == null) {
        break missingId;
      }

      id = R.id.nickNameInGroupTv;
      TextView nickNameInGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInGroupTv == null) {
        break missingId;
      }

      id = R.id.serviceDeskLayout;
      LinearLayoutCompat serviceDeskLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDeskLayout == null) {
        break missingId;
      }

      id = R.id.shareGroupCl;
      RelativeLayout shareGroupCl = ViewBindings.findChildViewById(rootView, id);
      if (shareGroupCl == null) {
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

      id = R.id.tvAvatarTitle;
      TextView tvAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTitle == null) {
        break missingId;
      }

      id = R.id.tvDeptChatDel;
      TextView tvDeptChatDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptChatDel == null) {
        break missingId;
      }

      id = R.id.tvDisbandGroup;
      TextView tvDisbandGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDisbandGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvQuitGroup;
      TextView tvQuitGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitGroup == null) {
        break missingId;
      }

      id = R.id.tv_service_desk_desc_info;
      AppCompatTextView tvServiceDeskDescInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDeskDescInfo == null) {
        break missingId;
      }

      // Final lookup; passing this check means every lookup above succeeded.
      id = R.id.unDisturbSwitch;
      SwitchCompat unDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbSwitch == null) {
        break missingId;
      }

      // The root cast is only checked here, so a root of the wrong type throws ClassCastException
      // after all child lookups have already run.
      return new KimUiGroupSettingViewBinding((NestedScrollView) rootView, atAllDisturbLayout,
          atAllUnDisturbSwitch, barrir, chatTagCountTv, chatTagRl, disturbLayout,
          groupAvatarLayout, groupManagerLayout, groupNameLayout, groupNoticeCl, groupNoticeContentTv,
          groupNoticeHintTv, groupRobotCountTv, groupRobotLayout, groupRobotNameTv, groupScheduleRl,
          iconAllStaffTag, iconDepartmentTag, inBoxSwitch, inboxLayout, ivAvatarArrow, ivGroupAvatar,
          ivNameArrow, kChatMemberLayout, kMemberLimitHint, messageHistoryLayout, nickNameInGroupCl,
          nickNameInGroupHintTv, nickNameInGroupIv, nickNameInGroupTv, serviceDeskLayout,
          shareGroupCl, stickLayout, stickSwitch, tipOffLayout, tvAvatarTitle, tvDeptChatDel,
          tvDisbandGroup, tvGroupName, tvNameTitle, tvQuitGroup, tvServiceDeskDescInfo,
          unDisturbSwitch);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message identifies the missing view by name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
