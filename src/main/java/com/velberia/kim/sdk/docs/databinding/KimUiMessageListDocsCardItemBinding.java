/*
 * View binding for the docs card shown in a message list. Either inflate overload ends in bind,
 * which looks up each required child by id under the root. bind builds the binding only when every
 * one of the sixteen children is found, and otherwise throws with the resource name of the first
 * id it misses. Callers then use the public final fields directly and getRoot for the root layout.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

public final class KimUiMessageListDocsCardItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is not exposed as a field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LinearLayout docsMessageContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout docsMessageDiscussContainer;

  @NonNull
  public final ImageView ivDiscussIcon;

  @NonNull
  public final TextView tvDiscussTitle;

  @NonNull
  public final TextView docsDiscussTitle;

  @NonNull
  public final View splitLine;

  /**
   * Holds the role widgets below it: roleOwner, roleRange, roleReq, roleLoading and linkRole.
   */
  @NonNull
  public final LinearLayout yunRole;

  @NonNull
  public final TextView roleOwner;

  @NonNull
  public final TextView roleRange;

  @NonNull
  public final TextView roleReq;

  @NonNull
  public final ProgressBar roleLoading;

  @NonNull
  public final TextView linkRole;

  @NonNull
  public final FrameLayout bottomViewContainer;

  private KimUiMessageListDocsCardItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull LinearLayout docsMessageContainer, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull LinearLayout docsMessageDiscussContainer, @NonNull ImageView ivDiscussIcon, @NonNull TextView tvDiscussTitle, @NonNull TextView docsDiscussTitle, @NonNull View splitLine, @NonNull LinearLayout yunRole, @NonNull TextView roleOwner, @NonNull TextView roleRange, @NonNull TextView roleReq, @NonNull ProgressBar roleLoading, @NonNull TextView linkRole, @NonNull FrameLayout bottomViewContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.docsMessageContainer = docsMessageContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.docsMessageDiscussContainer = docsMessageDiscussContainer;
    this.ivDiscussIcon = ivDiscussIcon;
    this.tvDiscussTitle = tvDiscussTitle;
    this.docsDiscussTitle = docsDiscussTitle;
    this.splitLine = splitLine;
    this.yunRole = yunRole;
    this.roleOwner = roleOwner;
    this.roleRange = roleRange;
    this.roleReq = roleReq;
    this.roleLoading = roleLoading;
    this.linkRole = linkRole;
    this.bottomViewContainer = bottomViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the XML root are not applied until the view
   * is added somewhere.
   */
  @NonNull
  public static KimUiMessageListDocsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListDocsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds to the parent by hand. If attachToParent is true, parent
    // must be non-null, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_message_list_docs_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException if any required child is absent, so a layout variant that drops
   * one of these ids cannot be bound.
   */
  @NonNull
  public static KimUiMessageListDocsCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labelled block
    // therefore leaves id set to the view that was not found.
    missingId: {
      id = R.id.content_container;
      // findChildViewById searches the descendants of rootView, so nested views such as the role
      // texts are found without going through their containers.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.docs_message_container;
      LinearLayout docsMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsMessageContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.docs_message_discuss_container;
      LinearLayout docsMessageDiscussContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsMessageDiscussContainer == null) {
        break missingId;
      }

      id = R.id.iv_discuss_icon;
      ImageView ivDiscussIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussIcon == null) {
        break missingId;
      }

      id = R.id.tv_discuss_title;
      TextView tvDiscussTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussTitle == null) {
        break missingId;
      }

      id = R.id.docs_discuss_title;
      TextView docsDiscussTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsDiscussTitle == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.yun_role;
      LinearLayout yunRole = ViewBindings.findChildViewById(rootView, id);
      if (yunRole == null) {
        break missingId;
      }

      id = R.id.role_owner;
      TextView roleOwner = ViewBindings.findChildViewById(rootView, id);
      if (roleOwner == null) {
        break missingId;
      }

      id = R.id.role_range;
      TextView roleRange = ViewBindings.findChildViewById(rootView, id);
      if (roleRange == null) {
        break missingId;
      }

      id = R.id.role_req;
      TextView roleReq = ViewBindings.findChildViewById(rootView, id);
      if (roleReq == null) {
        break missingId;
      }

      id = R.id.role_loading;
      ProgressBar roleLoading = ViewBindings.findChildViewById(rootView, id);
      if (roleLoading == null) {
        break missingId;
      }

      id = R.id.link_role;
      TextView linkRole = ViewBindings.findChildViewById(rootView, id);
      if (linkRole == null) {
        break missingId;
      }

      id = R.id.bottom_view_container;
      FrameLayout bottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewContainer == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A layout whose root is not a LinearLayout fails
      // here with a ClassCastException.
      return new KimUiMessageListDocsCardItemBinding((LinearLayout) rootView, contentContainer, docsMessageContainer, ivIcon, tvTitle, docsMessageDiscussContainer, ivDiscussIcon, tvDiscussTitle, docsDiscussTitle, splitLine, yunRole, roleOwner, roleRange, roleReq, roleLoading, linkRole, bottomViewContainer);
    }
    // Turns the failed id into its full resource name, such as package:id/role_req, so the
    // exception names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
