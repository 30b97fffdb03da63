/*
 * Binds the fragment_add_app_robot layout to typed fields, so callers reach its title bar, add
 * button, avatar, name, description, developer and org views without repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind. Callers can also call bind directly
 * on a tree they inflated themselves. bind resolves every required child by ID and passes them all
 * to the private constructor. The result only holds references, and the LinearLayout root is what
 * getRoot returns for placing in a fragment or parent.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class FragmentAddAppRobotBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to LinearLayout, so a layout whose root is another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout groupDeveloper;

  /**
   * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
   * references, so hiding it hides that whole set at once.
   */
  @NonNull
  public final Group groupOrg;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final XLinearLayout nameContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvDeveloperTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenApp;

  @NonNull
  public final TextView tvOrg;

  @NonNull
  public final TextView tvOrgTitle;

  private FragmentAddAppRobotBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull Button btnAdd, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout groupDeveloper, @NonNull Group groupOrg,
      @NonNull RoundedImageView ivAvatar, @NonNull ExternalTagView labelPartnerApp,
      @NonNull XLinearLayout nameContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvDeveloper, @NonNull TextView tvDeveloperTitle, @NonNull TextView tvName,
      @NonNull TextView tvOpenApp, @NonNull TextView tvOrg, @NonNull TextView tvOrgTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAdd = btnAdd;
    this.clContent = clContent;
    this.groupDeveloper = groupDeveloper;
    this.groupOrg = groupOrg;
    this.ivAvatar = ivAvatar;
    this.labelPartnerApp = labelPartnerApp;
    this.nameContainer = nameContainer;
    this.tvDesc = tvDesc;
    this.tvDeveloper = tvDeveloper;
    this.tvDeveloperTitle = tvDeveloperTitle;
    this.tvName = tvName;
    this.tvOpenApp = tvOpenApp;
    this.tvOrg = tvOrg;
    this.tvOrgTitle = tvOrgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAppRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAppRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false so the call returns the layout's own root, not the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_add_app_robot, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAppRobotBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a null result breaks out of the labelled block with
    // id still naming that view, and the code after the block turns it into the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one absent view is ever
      // reported; if tv_name and tv_org were both absent, the checks from appbar through
      // tv_developer_title pass and the message names tv_name.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.group_developer;
      ConstraintLayout groupDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (groupDeveloper == null) {
        break missingId;
      }

      id = R.id.group_org;
      Group groupOrg = ViewBindings.findChildViewById(rootView, id);
      if (groupOrg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      ExternalTagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.name_container;
      XLinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // Reached only when all fifteen lookups returned a view, so every public field of the result
      // is non-null.
      return new FragmentAddAppRobotBinding((LinearLayout) rootView, appbar, btnAdd, clContent,
          groupDeveloper, groupOrg, ivAvatar, labelPartnerApp, nameContainer, tvDesc, tvDeveloper,
          tvDeveloperTitle, tvName, tvOpenApp, tvOrg, tvOrgTitle);
    }
    // getResourceName gives the full package:id/entry form, so a missing tv_name yields a message
    // ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
