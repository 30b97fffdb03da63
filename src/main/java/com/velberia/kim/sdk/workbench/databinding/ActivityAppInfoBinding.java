/*
 * Holds typed references to the views of the activity_app_info layout, found once so callers do
 * not repeat the lookups. inflate builds the layout and hands the root to bind. bind looks up each
 * required ID in turn, then either builds the holder through the private constructor or throws an
 * error naming the first ID it could not find. Callers keep the returned instance, reach views
 * through its public final fields, and get the layout's root from getRoot.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class ActivityAppInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor and is never null, because bind throws
   * before construction if any of these views is absent.
   */
  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ConstraintLayout clApp;

  @NonNull
  public final LinearLayout clChat;

  @NonNull
  public final ConstraintLayout clChatBox;

  @NonNull
  public final ConstraintLayout clDownloadFile;

  @NonNull
  public final ConstraintLayout clNoticeMode;

  @NonNull
  public final ConstraintLayout clReceivePush;

  @NonNull
  public final ConstraintLayout clStick;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references, so one call shows or hides several views together.
   */
  @NonNull
  public final Group groupDeveloper;

  @NonNull
  public final Group groupOrg;

  @NonNull
  public final Group groupVersion;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final RoundedGradientBorderImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final XLinearLayout nameContainer;

  @NonNull
  public final RelativeLayout rlChatTag;

  @NonNull
  public final SwitchCompat switchChatBox;

  @NonNull
  public final SwitchCompat switchNoticeMode;

  @NonNull
  public final SwitchCompat switchReceivePush;

  @NonNull
  public final SwitchCompat switchStick;

  @NonNull
  public final TextView tvChatBoxTip;

  @NonNull
  public final TextView tvChatBoxTitle;

  @NonNull
  public final TextView tvChatTag;

  @NonNull
  public final AppCompatTextView tvChatTagCount;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvDeveloperTitle;

  @NonNull
  public final TextView tvDownloadFile;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoticeModeTitle;

  @NonNull
  public final TextView tvOpenApp;

  @NonNull
  public final TextView tvOrg;

  @NonNull
  public final TextView tvOrgTitle;

  @NonNull
  public final TextView tvReceivePush;

  @NonNull
  public final TextView tvReceivePushHint;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvStickTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Private, so only bind can create an instance, and only after all lookups have succeeded; each
   * argument is stored unchanged in the field of the same name.
   */
  private ActivityAppInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitleBar appbar,
      @NonNull ConstraintLayout clApp, @NonNull LinearLayout clChat,
      @NonNull ConstraintLayout clChatBox, @NonNull ConstraintLayout clDownloadFile,
      @NonNull ConstraintLayout clNoticeMode, @NonNull ConstraintLayout clReceivePush,
      @NonNull ConstraintLayout clStick, @NonNull Group groupDeveloper, @NonNull Group groupOrg,
      @NonNull Group groupVersion, @NonNull ImageView ivError,
      @NonNull RoundedGradientBorderImageView ivIcon, @NonNull AppCompatImageView ivTag,
      @NonNull ExternalTagView labelPartnerApp, @NonNull LinearLayout llError,
      @NonNull XLinearLayout nameContainer, @NonNull RelativeLayout rlChatTag,
      @NonNull SwitchCompat switchChatBox, @NonNull SwitchCompat switchNoticeMode,
      @NonNull SwitchCompat switchReceivePush, @NonNull SwitchCompat switchStick,
      @NonNull TextView tvChatBoxTip, @NonNull TextView tvChatBoxTitle, @NonNull TextView tvChatTag,
      @NonNull AppCompatTextView tvChatTagCount, @NonNull AppCompatTextView tvDesc,
      @NonNull TextView tvDeveloper, @NonNull TextView tvDeveloperTitle,
      @NonNull TextView tvDownloadFile, @NonNull TextView tvError, @NonNull TextView tvName,
      @NonNull TextView tvNoticeModeTitle, @NonNull TextView tvOpenApp, @NonNull TextView tvOrg,
      @NonNull TextView tvOrgTitle, @NonNull TextView tvReceivePush,
      @NonNull TextView tvReceivePushHint, @NonNull TextView tvSetting,
      @NonNull TextView tvStickTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clApp = clApp;
    this.clChat = clChat;
    this.clChatBox = clChatBox;
    this.clDownloadFile = clDownloadFile;
    this.clNoticeMode = clNoticeMode;
    this.clReceivePush = clReceivePush;
    this.clStick = clStick;
    this.groupDeveloper = groupDeveloper;
    this.groupOrg = groupOrg;
    this.groupVersion = groupVersion;
    this.ivError = ivError;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.labelPartnerApp = labelPartnerApp;
    this.llError = llError;
    this.nameContainer = nameContainer;
    this.rlChatTag = rlChatTag;
    this.switchChatBox = switchChatBox;
    this.switchNoticeMode = switchNoticeMode;
    this.switchReceivePush = switchReceivePush;
    this.switchStick = switchStick;
    this.tvChatBoxTip = tvChatBoxTip;
    this.tvChatBoxTitle = tvChatBoxTitle;
    this.tvChatTag = tvChatTag;
    this.tvChatTagCount = tvChatTagCount;
    this.tvDesc = tvDesc;
    this.tvDeveloper = tvDeveloper;
    this.tvDeveloperTitle = tvDeveloperTitle;
    this.tvDownloadFile = tvDownloadFile;
    this.tvError = tvError;
    this.tvName = tvName;
    this.tvNoticeModeTitle = tvNoticeModeTitle;
    this.tvOpenApp = tvOpenApp;
    this.tvOrg = tvOrg;
    this.tvOrgTitle = tvOrgTitle;
    this.tvReceivePush = tvReceivePush;
    this.tvReceivePushHint = tvReceivePushHint;
    this.tvSetting = tvSetting;
    this.tvStickTitle = tvStickTitle;
    this.tvVersion = tvVersion;
    this.tvVersionTitle = tvVersionTitle;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the root in XML are not applied, and the result
   * is not attached to anything.
   */
  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing the parent still lets the inflater build layout
    // parameters for the root. Attaching happens by hand below, so bind always receives the layout
    // root: with true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflating a layout that lacks a required ID fails with the
    // same NullPointerException.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided rootView is the root of this layout.
   */
  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the error message below reports.
    int id;
    // The labeled block acts as the single failure exit. Any missing view breaks past the return
    // to the throw at the end, so every lookup shares one error path.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns null when no view under rootView has the ID. The result is cast
      // to the local variable's type, so a view of another class fails with ClassCastException
      // instead.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_app;
      ConstraintLayout clApp = ViewBindings.findChildViewById(rootView, id);
      if (clApp == null) {
        break missingId;
      }

      // The order of checks decides which ID is reported: if both cl_chat and tv_org are absent,
      // the break at cl_chat comes first, and only cl_chat appears in the message.
      id = R.id.cl_chat;
      LinearLayout clChat = ViewBindings.findChildViewById(rootView, id);
      if (clChat == null) {
        break missingId;
      }

      id = R.id.cl_chat_box;
      ConstraintLayout clChatBox = ViewBindings.findChildViewById(rootView, id);
      if (clChatBox == null) {
        break missingId;
      }

      id = R.id.cl_download_file;
      ConstraintLayout clDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadFile == null) {
        break missingId;
      }

      id = R.id.cl_notice_mode;
      ConstraintLayout clNoticeMode = ViewBindings.findChildViewById(rootView, id);
      if (clNoticeMode == null) {
        break missingId;
      }

      id = R.id.cl_receive_push;
      ConstraintLayout clReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (clReceivePush == null) {
        break missingId;
      }

      id = R.id.cl_stick;
      ConstraintLayout clStick = ViewBindings.findChildViewById(rootView, id);
      if (clStick == null) {
        break missingId;
      }

      // Groups are looked up like any other view, so a missing Group aborts the whole binding just
      // as a missing visible view does.
      id = R.id.group_developer;
      Group groupDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (groupDeveloper == null) {
        break missingId;
      }

      id = R.id.group_org;
      Group groupOrg = ViewBindings.findChildViewById(rootView, id);
      if (groupOrg == null) {
        break missingId;
      }

      id = R.id.group_version;
      Group groupVersion = ViewBindings.findChildViewById(rootView, id);
      if (groupVersion == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundedGradientBorderImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      ExternalTagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.name_container;
      XLinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.rl_chat_tag;
      RelativeLayout rlChatTag = ViewBindings.findChildViewById(rootView, id);
      if (rlChatTag == null) {
        break missingId;
      }

      id = R.id.switch_chat_box;
      SwitchCompat switchChatBox = ViewBindings.findChildViewById(rootView, id);
      if (switchChatBox == null) {
        break missingId;
      }

      id = R.id.switch_notice_mode;
      SwitchCompat switchNoticeMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNoticeMode == null) {
        break missingId;
      }

      id = R.id.switch_receive_push;
      SwitchCompat switchReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (switchReceivePush == null) {
        break missingId;
      }

      id = R.id.switch_stick;
      SwitchCompat switchStick = ViewBindings.findChildViewById(rootView, id);
      if (switchStick == null) {
        break missingId;
      }

      id = R.id.tv_chat_box_tip;
      TextView tvChatBoxTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBoxTip == null) {
        break missingId;
      }

      id = R.id.tv_chat_box_title;
      TextView tvChatBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBoxTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_tag;
      TextView tvChatTag = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTag == null) {
        break missingId;
      }

      id = R.id.tv_chat_tag_count;
      AppCompatTextView tvChatTagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTagCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_developer;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      id = R.id.tv_developer_title;
      TextView tvDeveloperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloperTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_file;
      TextView tvDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_notice_mode_title;
      TextView tvNoticeModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_app;
      TextView tvOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenApp == null) {
        break missingId;
      }

      id = R.id.tv_org;
      TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrg == null) {
        break missingId;
      }

      id = R.id.tv_org_title;
      TextView tvOrgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgTitle == null) {
        break missingId;
      }

      id = R.id.tv_receive_push;
      TextView tvReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePush == null) {
        break missingId;
      }

      id = R.id.tv_receive_push_hint;
      TextView tvReceivePushHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePushHint == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_stick_title;
      TextView tvStickTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all of the views were
      // found.
      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityAppInfoBinding((ConstraintLayout) rootView, appbar, clApp, clChat,
          clChatBox, clDownloadFile, clNoticeMode, clReceivePush, clStick, groupDeveloper, groupOrg,
          groupVersion, ivError, ivIcon, ivTag, labelPartnerApp, llError, nameContainer,
          rlChatTag, switchChatBox, switchNoticeMode, switchReceivePush, switchStick, tvChatBoxTip,
          tvChatBoxTitle, tvChatTag, tvChatTagCount, tvDesc, tvDeveloper, tvDeveloperTitle,
          tvDownloadFile, tvError, tvName, tvNoticeModeTitle, tvOpenApp, tvOrg, tvOrgTitle,
          tvReceivePush, tvReceivePushHint, tvSetting, tvStickTitle, tvVersion, tvVersionTitle);
    }
    // Reached only through a break. getResourceName turns the stored ID into a full name of the
    // form package:id/entry, for example ending in id/tv_org when that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
