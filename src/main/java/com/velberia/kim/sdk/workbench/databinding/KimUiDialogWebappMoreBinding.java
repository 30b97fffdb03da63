/*
 * Holds typed references to the twelve required child views of the kim_ui_dialog_webapp_more
 * layout. Among them are a header, two RecyclerViews, a NestedScrollView, text and image views,
 * and two divider views. Callers inflate the layout through inflate or pass an existing root to
 * bind. bind looks up each child in a fixed order and either builds the object with every
 * reference set or throws for the first child it cannot find. The root is kept private behind
 * getRoot, and the children are public final fields.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

/**
 * 应用更多
 */
public final class KimUiDialogWebappMoreBinding implements ViewBinding {
  /**
   * The outer layout returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found under R.id.container, so it is a different object from rootView even though both
   * are ConstraintLayout. Code that needs the outer layout must use getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvCustomMenu;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView userAdd;

  /**
   * Declared as plain View, as is vDivider2, so the v_divider lookups can fail only when the ID is
   * absent, never because of the view's class.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  /**
   * Private, so only bind creates instances, and only after all twelve views are found.
   */
  private KimUiDialogWebappMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RoundedImageView ivIcon,
      @NonNull ExternalTagView labelPartnerApp, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvCustomMenu, @NonNull RecyclerView rvFunc,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull ImageView userAdd, @NonNull View vDivider, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.labelPartnerApp = labelPartnerApp;
    this.rlHeader = rlHeader;
    this.rvCustomMenu = rvCustomMenu;
    this.rvFunc = rvFunc;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.userAdd = userAdd;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiDialogWebappMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiDialogWebappMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind, while parent still
    // provides layout params. When attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_dialog_webapp_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiDialogWebappMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from container to vDivider2. id is set before each search, so a
    // break leaves it naming the first missing view.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // This and every other typed lookup throws ClassCastException if the view under the ID has a
      // different class.
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      ExternalTagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_custom_menu;
      RecyclerView rvCustomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomMenu == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_add;
      ImageView userAdd = ViewBindings.findChildViewById(rootView, id);
      if (userAdd == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_divider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KimUiDialogWebappMoreBinding((ConstraintLayout) rootView, container, ivIcon,
          labelPartnerApp, rlHeader, rvCustomMenu, rvFunc, scrollView, tvCancel, tvName, userAdd,
          vDivider, vDivider2);
    }
    // If rv_func is the first missing view, the message ends in id/rv_func.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
