/*
 * Checks the layout of one category row in the chat category manager. bind searches for nine views
 * in a fixed order: three image views, three text views, two ConstraintLayouts and a divider. It
 * throws on the first view that is missing. Once all are found, only the LinearLayoutCompat root
 * is kept, so callers reach the row's children through getRoot rather than through fields. inflate
 * inflates the row and delegates to bind.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatCategoryManageItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Of the ten parameters, only rootView is assigned.
   */
  private KimUiChatCategoryManageItemCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView cgIvAddRemove, @NonNull AppCompatImageView cgIvOrder,
      @NonNull AppCompatImageView cgIvTabIcon, @NonNull AppCompatTextView cgTvModify,
      @NonNull AppCompatTextView cgTvRemove, @NonNull AppCompatTextView cgTvTagName,
      @NonNull ConstraintLayout tagItemContent, @NonNull ConstraintLayout tagItemMenu,
      @NonNull View viewDivider) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatCategoryManageItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the row root; the parent, if any, only provides layout
    // params.
    View root = inflater.inflate(R.layout.kim_ui_chat_category_manage_item_category, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatCategoryManageItemCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so with both cg_tv_modify and tag_item_menu absent, the
    // message names cg_tv_modify, the earlier one.
    missingId: {
      id = R.id.cg_iv_add_remove;
      // Each result is assigned to a typed local, so a view under cg_iv_add_remove that is not an
      // AppCompatImageView throws ClassCastException rather than the missing-view message.
      AppCompatImageView cgIvAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (cgIvAddRemove == null) {
        break missingId;
      }

      id = R.id.cg_iv_order;
      AppCompatImageView cgIvOrder = ViewBindings.findChildViewById(rootView, id);
      if (cgIvOrder == null) {
        break missingId;
      }

      id = R.id.cg_iv_tab_icon;
      AppCompatImageView cgIvTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (cgIvTabIcon == null) {
        break missingId;
      }

      id = R.id.cg_tv_modify;
      AppCompatTextView cgTvModify = ViewBindings.findChildViewById(rootView, id);
      if (cgTvModify == null) {
        break missingId;
      }

      id = R.id.cg_tv_remove;
      AppCompatTextView cgTvRemove = ViewBindings.findChildViewById(rootView, id);
      if (cgTvRemove == null) {
        break missingId;
      }

      id = R.id.cg_tv_tag_name;
      AppCompatTextView cgTvTagName = ViewBindings.findChildViewById(rootView, id);
      if (cgTvTagName == null) {
        break missingId;
      }

      id = R.id.tag_item_content;
      ConstraintLayout tagItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tagItemContent == null) {
        break missingId;
      }

      id = R.id.tag_item_menu;
      ConstraintLayout tagItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (tagItemMenu == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The divider is typed as plain View, so any view class under view_divider satisfies the
      // check.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root must be a LinearLayoutCompat or
      // the cast throws.
      return new KimUiChatCategoryManageItemCategoryBinding((LinearLayoutCompat) rootView,
          cgIvAddRemove, cgIvOrder, cgIvTabIcon, cgTvModify, cgTvRemove, cgTvTagName, tagItemContent,
          tagItemMenu, viewDivider);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
