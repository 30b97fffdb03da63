/*
 * Builds a holder for the docs_native_category_group_team_sort_operate_item layout that exposes
 * its ConstraintLayout root, a name TextView and a select ImageView. Both inflate overloads create
 * the view tree and pass it to bind. bind looks up each child by ID and stops at the first one
 * that is absent. When every child is present, bind fills the final fields through the private
 * constructor.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_sort_operate_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamSortOperateItemBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to ConstraintLayout, and getRoot returns this
   * exact instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeShareCooperatorOperateItemName;

  @NonNull
  public final ImageView docsNativeShareCooperatorOperateItemSelect;

  private DocsNativeCategoryGroupTeamSortOperateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeShareCooperatorOperateItemName,
      @NonNull ImageView docsNativeShareCooperatorOperateItemSelect) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateItemName = docsNativeShareCooperatorOperateItemName;
    this.docsNativeShareCooperatorOperateItemSelect = docsNativeShareCooperatorOperateItemSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamSortOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout params from, so the root comes
    // back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamSortOperateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item's own root rather than the parent, and
    // bind needs that root; addView then attaches it by hand. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_sort_operate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamSortOperateItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break out of this labeled block leaves it naming the
    // absent view; the name is checked before the select icon, so if both are absent the name's ID
    // is reported.
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_item_name;
      TextView docsNativeShareCooperatorOperateItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateItemName == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_operate_item_select;
      ImageView docsNativeShareCooperatorOperateItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateItemSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when both children were found.
      return new DocsNativeCategoryGroupTeamSortOperateItemBinding((ConstraintLayout) rootView, docsNativeShareCooperatorOperateItemName, docsNativeShareCooperatorOperateItemSelect);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
