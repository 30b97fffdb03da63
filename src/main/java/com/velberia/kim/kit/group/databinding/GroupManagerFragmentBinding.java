/*
 * Gives typed access to the group_manager_fragment layout, a LinearLayout root with twenty
 * required children: six SwitchCompat toggles, six TextViews, five ConstraintLayouts, one
 * ImageView, one RecyclerView and one KCommonTitleBarView. Both inflate overloads hand the
 * inflated root to bind. bind fetches the children one at a time in a fixed order inside a
 * labelled block and breaks out at the first one missing, so the shared id variable names the
 * failing view. Only a complete lookup reaches the private constructor, so every public field of
 * an instance refers to a non-null view for as long as the binding lives, and getRoot returns the
 * same LinearLayout.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class GroupManagerFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addAdminTv;

  @NonNull
  public final SwitchCompat adminCanAddBookmarkSwitch;

  @NonNull
  public final ConstraintLayout adminCl;

  @NonNull
  public final TextView adminNumTv;

  @NonNull
  public final SwitchCompat atAllSwitch;

  @NonNull
  public final ImageView disableSendMsgHintIv;

  @NonNull
  public final TextView disableSendMsgHintTv;

  @NonNull
  public final ConstraintLayout disableSendMsgLayout;

  @NonNull
  public final TextView disableSendMsgTv;

  @NonNull
  public final TextView enterGroupCheckHintTv;

  @NonNull
  public final SwitchCompat enterGroupCheckSwitch;

  @NonNull
  public final ConstraintLayout enterGroupContainer;

  @NonNull
  public final ConstraintLayout externalJoinContainer;

  @NonNull
  public final SwitchCompat groupExternalJoinSwitch;

  @NonNull
  public final KCommonTitleBarView kChatSettingTitleBarView;

  @NonNull
  public final SwitchCompat modifyGroupInfoSwitch;

  @NonNull
  public final SwitchCompat remarkNameShowSwitch;

  @NonNull
  public final TextView remarkNameShowSwitchHintTv;

  @NonNull
  public final RecyclerView rvAdminList;

  @NonNull
  public final ConstraintLayout transferOwnerRl;

  /**
   * Private and reached only from bind, after all twenty lookups have returned non-null; it stores
   * its arguments without further checks.
   */
  private GroupManagerFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView addAdminTv,
      @NonNull SwitchCompat adminCanAddBookmarkSwitch, @NonNull ConstraintLayout adminCl,
      @NonNull TextView adminNumTv, @NonNull SwitchCompat atAllSwitch,
      @NonNull ImageView disableSendMsgHintIv, @NonNull TextView disableSendMsgHintTv,
      @NonNull ConstraintLayout disableSendMsgLayout, @NonNull TextView disableSendMsgTv,
      @NonNull TextView enterGroupCheckHintTv, @NonNull SwitchCompat enterGroupCheckSwitch,
      @NonNull ConstraintLayout enterGroupContainer,
      @NonNull ConstraintLayout externalJoinContainer, @NonNull SwitchCompat groupExternalJoinSwitch,
      @NonNull KCommonTitleBarView kChatSettingTitleBarView,
      @NonNull SwitchCompat modifyGroupInfoSwitch, @NonNull SwitchCompat remarkNameShowSwitch,
      @NonNull TextView remarkNameShowSwitchHintTv, @NonNull RecyclerView rvAdminList,
      @NonNull ConstraintLayout transferOwnerRl) {
    this.rootView = rootView;
    this.addAdminTv = addAdminTv;
    this.adminCanAddBookmarkSwitch = adminCanAddBookmarkSwitch;
    this.adminCl = adminCl;
    this.adminNumTv = adminNumTv;
    this.atAllSwitch = atAllSwitch;
    this.disableSendMsgHintIv = disableSendMsgHintIv;
    this.disableSendMsgHintTv = disableSendMsgHintTv;
    this.disableSendMsgLayout = disableSendMsgLayout;
    this.disableSendMsgTv = disableSendMsgTv;
    this.enterGroupCheckHintTv = enterGroupCheckHintTv;
    this.enterGroupCheckSwitch = enterGroupCheckSwitch;
    this.enterGroupContainer = enterGroupContainer;
    this.externalJoinContainer = externalJoinContainer;
    this.groupExternalJoinSwitch = groupExternalJoinSwitch;
    this.kChatSettingTitleBarView = kChatSettingTitleBarView;
    this.modifyGroupInfoSwitch = modifyGroupInfoSwitch;
    this.remarkNameShowSwitch = remarkNameShowSwitch;
    this.remarkNameShowSwitchHintTv = remarkNameShowSwitchHintTv;
    this.rvAdminList = rvAdminList;
    this.transferOwnerRl = transferOwnerRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root carries no container layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, leaving the parent only to supply layout params.
    // Attachment is done by hand just below, so attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_manager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so attaching first does not change
    // which children are found.
    return bind(root);
  }

  @NonNull
  public static GroupManagerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its own id.
    int id;
    // The checks run in the listed order, from addAdminTv to transferOwnerRl, so when several
    // views are missing only the first in this order appears in the message.
    missingId: {
      id = R.id.addAdminTv;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, so an id that sits on the root view would come back null here.
      TextView addAdminTv = ViewBindings.findChildViewById(rootView, id);
      if (addAdminTv == null) {
        break missingId;
      }

      id = R.id.adminCanAddBookmarkSwitch;
      // The generic lookup is cast to SwitchCompat on assignment, so a view of another type under
      // this id throws ClassCastException here, before the null check.
      SwitchCompat adminCanAddBookmarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adminCanAddBookmarkSwitch == null) {
        break missingId;
      }

      id = R.id.adminCl;
      ConstraintLayout adminCl = ViewBindings.findChildViewById(rootView, id);
      if (adminCl == null) {
        break missingId;
      }

      id = R.id.adminNumTv;
      TextView adminNumTv = ViewBindings.findChildViewById(rootView, id);
      if (adminNumTv == null) {
        break missingId;
      }

      id = R.id.atAllSwitch;
      SwitchCompat atAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (atAllSwitch == null) {
        break missingId;
      }

      id = R.id.disableSendMsgHintIv;
      ImageView disableSendMsgHintIv = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgHintIv == null) {
        break missingId;
      }

      id = R.id.disableSendMsgHintTv;
      TextView disableSendMsgHintTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgHintTv == null) {
        break missingId;
      }

      id = R.id.disableSendMsgLayout;
      ConstraintLayout disableSendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgLayout == null) {
        break missingId;
      }

      id = R.id.disableSendMsgTv;
      TextView disableSendMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgTv == null) {
        break missingId;
      }

      id = R.id.enterGroupCheckHintTv;
      TextView enterGroupCheckHintTv = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupCheckHintTv == null) {
        break missingId;
      }

      id = R.id.enterGroupCheckSwitch;
      SwitchCompat enterGroupCheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupCheckSwitch == null) {
        break missingId;
      }

      // Ids mix spellings: enter_group_container feeds the field enterGroupContainer, and the same
      // holds for external_join_container and group_external_join_switch, so the lookup follows
      // the resource name, not the field name.
      id = R.id.enter_group_container;
      ConstraintLayout enterGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupContainer == null) {
        break missingId;
      }

      id = R.id.external_join_container;
      ConstraintLayout externalJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalJoinContainer == null) {
        break missingId;
      }

      id = R.id.group_external_join_switch;
      SwitchCompat groupExternalJoinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupExternalJoinSwitch == null) {
        break missingId;
      }

      id = R.id.kChatSettingTitleBarView;
      KCommonTitleBarView kChatSettingTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (kChatSettingTitleBarView == null) {
        break missingId;
      }

      id = R.id.modifyGroupInfoSwitch;
      SwitchCompat modifyGroupInfoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroupInfoSwitch == null) {
        break missingId;
      }

      id = R.id.remarkNameShowSwitch;
      SwitchCompat remarkNameShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameShowSwitch == null) {
        break missingId;
      }

      id = R.id.remarkNameShowSwitchHintTv;
      TextView remarkNameShowSwitchHintTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameShowSwitchHintTv == null) {
        break missingId;
      }

      // bind only finds this RecyclerView; it sets no adapter or layout manager on it.
      id = R.id.rvAdminList;
      RecyclerView rvAdminList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }

      id = R.id.transferOwnerRl;
      ConstraintLayout transferOwnerRl = ViewBindings.findChildViewById(rootView, id);
      if (transferOwnerRl == null) {
        break missingId;
      }

      // The cast comes after every lookup succeeds, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new GroupManagerFragmentBinding((LinearLayout) rootView, addAdminTv,
          adminCanAddBookmarkSwitch, adminCl, adminNumTv, atAllSwitch, disableSendMsgHintIv,
          disableSendMsgHintTv, disableSendMsgLayout, disableSendMsgTv, enterGroupCheckHintTv,
          enterGroupCheckSwitch, enterGroupContainer, externalJoinContainer, groupExternalJoinSwitch,
          kChatSettingTitleBarView, modifyGroupInfoSwitch, remarkNameShowSwitch,
          remarkNameShowSwitchHintTv, rvAdminList, transferOwnerRl);
    }
    // Reached only by a break; getResourceName returns the package:id/entry form. For example,
    // with disableSendMsgTv absent the first eight checks pass, id holds R.id.disableSendMsgTv,
    // and the message ends in id/disableSendMsgTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
