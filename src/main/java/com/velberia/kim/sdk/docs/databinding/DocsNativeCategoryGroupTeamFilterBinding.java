/*
 * Gives typed access to the RecyclerView inside docs_native_category_group_team_filter, exposed as
 * docsNativeShareCooperatorOperateFilterList. inflate creates the root, optionally adds it to
 * parent, and then calls bind. bind confirms the list exists before creating the object. One
 * lookup means one possible missing-view error.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_filter: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamFilterBinding implements ViewBinding {
  /**
   * Returned as is by getRoot. The caller decides where this root lives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsNativeShareCooperatorOperateFilterList;

  private DocsNativeCategoryGroupTeamFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeShareCooperatorOperateFilterList) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateFilterList = docsNativeShareCooperatorOperateFilterList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached. The caller must add it to a view group to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes attach as false in every case, so the root is added to parent only through the
    // addView call below and never twice.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterBinding bind(@NonNull View rootView) {
    // Only one id is checked, so a failure always names
    // docs_native_share_cooperator_operate_filter_list.
    int id;
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_filter_list;
      RecyclerView docsNativeShareCooperatorOperateFilterList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateFilterList == null) {
        break missingId;
      }

      // The RecyclerView is non-null here. The root must be a ConstraintLayout, or this cast
      // throws.
      return new DocsNativeCategoryGroupTeamFilterBinding((ConstraintLayout) rootView, docsNativeShareCooperatorOperateFilterList);
    }
    // Resource name lookup for the message. It runs only after the list was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
