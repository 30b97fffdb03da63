/*
 * Wraps the views of a title bar layout: a ConstraintLayout root holding a close ImageView, a
 * ShapeableImageView icon and a TextView name. Both inflate overloads end in bind. bind finds each
 * child by id in turn, stops at the first one absent and throws a NullPointerException that names
 * it. Otherwise it returns an instance whose final fields hold the root and all three children.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;

public final class DocsActivityNativeShareCooperatorOperateTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsNativeShareCooperatorOperateTitleClose;

  @NonNull
  public final ShapeableImageView docsNativeShareCooperatorOperateTitleIcon;

  @NonNull
  public final TextView docsNativeShareCooperatorOperateTitleName;

  private DocsActivityNativeShareCooperatorOperateTitleBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView docsNativeShareCooperatorOperateTitleClose,
      @NonNull ShapeableImageView docsNativeShareCooperatorOperateTitleIcon,
      @NonNull TextView docsNativeShareCooperatorOperateTitleName) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateTitleClose = docsNativeShareCooperatorOperateTitleClose;
    this.docsNativeShareCooperatorOperateTitleIcon = docsNativeShareCooperatorOperateTitleIcon;
    this.docsNativeShareCooperatorOperateTitleName = docsNativeShareCooperatorOperateTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root rather than the parent, while
    // the parent still supplies layout params. The optional add is then done by hand, so bind
    // always gets the layout root. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.docs_activity_native_share_cooperator_operate_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorOperateTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is declared outside this labeled block so the value from the failed lookup is still set
    // after the break.
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_title_close;
      ImageView docsNativeShareCooperatorOperateTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateTitleClose == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_operate_title_icon;
      ShapeableImageView docsNativeShareCooperatorOperateTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateTitleIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_operate_title_name;
      TextView docsNativeShareCooperatorOperateTitleName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateTitleName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, and it is reached only once all
      // three children are found.
      return new DocsActivityNativeShareCooperatorOperateTitleBinding((ConstraintLayout) rootView,
          docsNativeShareCooperatorOperateTitleClose, docsNativeShareCooperatorOperateTitleIcon,
          docsNativeShareCooperatorOperateTitleName);
    }
    // getResourceName gives the id in package:type/entry form. If both the close and name views
    // were absent, only the close id is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
