/*
 * Binds the invite screen shown without permission: an image, a list, an admin title text and a
 * tips text, each text inside its own FrameLayout container, plus the included title bar. inflate
 * builds the layout and passes its root to bind. bind resolves all seven ids in a fixed order
 * before constructing the object. A missing id ends the sequence at once with a
 * NullPointerException naming it, so a binding is either complete or never created. The title bar
 * is held as its own binding object, while every other field is a direct view reference.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * Instances exist only through bind and keep the same seven views for their lifetime, because
 * every field is final and assigned once in the constructor.
 */
public final class DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsFragmentIvNativeCategoryInviteNoPermission;

  @NonNull
  public final RecyclerView docsFragmentNativeCategoryInviteNoPermissionList;

  /**
   * The admin title text. Its FrameLayout container is looked up separately, right after it, under
   * its own id.
   */
  @NonNull
  public final TextView docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle;

  @NonNull
  public final FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer;

  /**
   * The tips text, paired with the tips container in the same way as the admin title and its
   * container.
   */
  @NonNull
  public final TextView docsFragmentTvNativeCategoryInviteNoPermissionTips;

  @NonNull
  public final FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer;

  /**
   * Exposed as the title bar's binding object, so its inner views are reached through this field
   * instead of by id lookups on the root.
   */
  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

  /**
   * Private, so the only way to obtain an instance is through bind, which checks every view first.
   */
  private DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView docsFragmentIvNativeCategoryInviteNoPermission,
      @NonNull RecyclerView docsFragmentNativeCategoryInviteNoPermissionList,
      @NonNull TextView docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle,
      @NonNull FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer,
      @NonNull TextView docsFragmentTvNativeCategoryInviteNoPermissionTips,
      @NonNull FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
    this.rootView = rootView;
    this.docsFragmentIvNativeCategoryInviteNoPermission = docsFragmentIvNativeCategoryInviteNoPermission;
    this.docsFragmentNativeCategoryInviteNoPermissionList = docsFragmentNativeCategoryInviteNoPermissionList;
    this.docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle = docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle;
    this.docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer = docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer;
    this.docsFragmentTvNativeCategoryInviteNoPermissionTips = docsFragmentTvNativeCategoryInviteNoPermissionTips;
    this.docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer = docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer;
    this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params and no attaching, so the caller must add
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root rather than the
    // parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_invite_cooperator_with_no_permission, parent, false);
    // Calls addView directly, so attachToParent set to true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root may already be in the parent, so a missing child throws with
    // the view attached.
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The seven lookups run top to bottom, and the first null breaks out. For example, if the tips
    // text is found but docs_fragment_tv_native_category_invite_no_permission_tips_container is
    // not, id holds that container id, and the message reports it even if later views are also
    // missing.
    missingId: {
      id = R.id.docs_fragment_iv_native_category_invite_no_permission;
      ImageView docsFragmentIvNativeCategoryInviteNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentIvNativeCategoryInviteNoPermission == null) {
        break missingId;
      }

      id = R.id.docs_fragment_native_category_invite_no_permission_list;
      RecyclerView docsFragmentNativeCategoryInviteNoPermissionList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryInviteNoPermissionList == null) {
        break missingId;
      }

      id = R.id.docs_fragment_tv_native_category_invite_no_permission_admin_title;
      TextView docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle == null) {
        break missingId;
      }

      // Each container is looked up right after its text view, so a missing text is reported
      // before its container.
      id = R.id.docs_fragment_tv_native_category_invite_no_permission_admin_title_container;
      FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer == null) {
        break missingId;
      }

      id = R.id.docs_fragment_tv_native_category_invite_no_permission_tips;
      TextView docsFragmentTvNativeCategoryInviteNoPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentTvNativeCategoryInviteNoPermissionTips == null) {
        break missingId;
      }

      id = R.id.docs_fragment_tv_native_category_invite_no_permission_tips_container;
      FrameLayout docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer == null) {
        break missingId;
      }

      id = R.id.docs_native_category_title_bar;
      View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryTitleBar == null) {
        break missingId;
      }
      // The found title bar view is wrapped by its layout's binding class before the object is
      // built.
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

      // The root is cast to ConstraintLayout. A layout with a different root type fails with
      // ClassCastException after all seven lookups have passed.
      return new DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding(
          (ConstraintLayout) rootView, docsFragmentIvNativeCategoryInviteNoPermission,
          docsFragmentNativeCategoryInviteNoPermissionList,
          docsFragmentTvNativeCategoryInviteNoPermissionAdminTitle,
          docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer,
          docsFragmentTvNativeCategoryInviteNoPermissionTips,
          docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer, binding_docsNativeCategoryTitleBar);
    }
    // getResourceName yields a name of the form package:id/entry for the id that failed, which
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
