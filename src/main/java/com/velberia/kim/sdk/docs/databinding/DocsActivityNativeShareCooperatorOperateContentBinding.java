/*
 * Binds the docs_activity_native_share_cooperator_operate_content layout, a ConstraintLayout root
 * holding one RecyclerView exposed as a public field. Both inflate overloads end in bind, and bind
 * can also be applied to a tree that is already inflated. If the list view is missing, bind throws
 * with its resource name.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsActivityNativeShareCooperatorOperateContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsNativeShareCooperatorOperateList;

  private DocsActivityNativeShareCooperatorOperateContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeShareCooperatorOperateList) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateList = docsNativeShareCooperatorOperateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the layout root instead of the parent. If
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_share_cooperator_operate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_list;
      // The result is typed as RecyclerView on assignment. A view of another class under this id
      // throws ClassCastException instead of being reported as missing.
      RecyclerView docsNativeShareCooperatorOperateList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateList == null) {
        break missingId;
      }

      return new DocsActivityNativeShareCooperatorOperateContentBinding((ConstraintLayout) rootView,
          docsNativeShareCooperatorOperateList);
    }
    // Reached only when the list lookup returned null. It turns the id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
