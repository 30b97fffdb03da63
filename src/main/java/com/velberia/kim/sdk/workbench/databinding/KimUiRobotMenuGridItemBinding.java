/*
 * Binds the kim_ui_robot_menu_grid_item layout. Its root is a FrameLayout rather than a
 * ConstraintLayout, so getRoot and the item field are FrameLayout-typed. bind checks dividerLine,
 * iv_submenu_indicator, ll_content and tv_item in that order, and builds the binding once all four
 * are found. The inflate overloads only inflate and forward to bind.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiRobotMenuGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the dividerLine id is accepted.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Holds the root FrameLayout itself, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout item;

  @NonNull
  public final AppCompatImageView ivSubmenuIndicator;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvItem;

  private KimUiRobotMenuGridItemBinding(@NonNull FrameLayout rootView, @NonNull View dividerLine,
      @NonNull FrameLayout item, @NonNull AppCompatImageView ivSubmenuIndicator,
      @NonNull LinearLayout llContent, @NonNull AppCompatTextView tvItem) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.item = item;
    this.ivSubmenuIndicator = ivSubmenuIndicator;
    this.llContent = llContent;
    this.tvItem = tvItem;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, matching this layout's root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiRobotMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiRobotMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout params, and attaching through
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_robot_menu_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiRobotMenuGridItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The cast comes after dividerLine is found. A missing dividerLine is reported as a
      // NullPointerException, ahead of a root that is not a FrameLayout, which gives a
      // ClassCastException.
      FrameLayout item = (FrameLayout) rootView;

      id = R.id.iv_submenu_indicator;
      // The variable's type makes this an implicit cast, so a view with this id that is not an
      // AppCompatImageView fails here with a ClassCastException.
      AppCompatImageView ivSubmenuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmenuIndicator == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_item;
      AppCompatTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new KimUiRobotMenuGridItemBinding((FrameLayout) rootView, dividerLine, item,
          ivSubmenuIndicator, llContent, tvItem);
    }
    // With ll_content missing, for example, id still holds R.id.ll_content, and the message names
    // it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
