/*
 * Builds a holder for the docs_native_category_invite_item layout with a ConstraintLayout root, an
 * icon ImageView and a name TextView. inflate creates the tree, optionally adds it to a parent,
 * then calls bind. bind finds both children by ID and throws NullPointerException naming the first
 * one that is absent.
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
 * Binding for docs_native_category_invite_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryInviteItemBinding implements ViewBinding {
  /**
   * Same object bind was given, kept as a ConstraintLayout so getRoot can return it without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocNativeInviteItemIcon;

  @NonNull
  public final TextView tvDocNativeInviteItemName;

  private DocsNativeCategoryInviteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeInviteItemIcon,
      @NonNull TextView tvDocNativeInviteItemName) {
    this.rootView = rootView;
    this.ivDocNativeInviteItemIcon = ivDocNativeInviteItemIcon;
    this.tvDocNativeInviteItemName = tvDocNativeInviteItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is inflated on its own, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryInviteItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of the parent; attaching
    // is done separately, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.docs_native_category_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryInviteItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was absent;
    // the icon is checked first.
    missingId: {
      id = R.id.iv_doc_native_invite_item_icon;
      ImageView ivDocNativeInviteItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeInviteItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_invite_item_name;
      TextView tvDocNativeInviteItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeInviteItemName == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DocsNativeCategoryInviteItemBinding((ConstraintLayout) rootView, ivDocNativeInviteItemIcon, tvDocNativeInviteItemName);
    }
    // The failing ID is resolved to its resource name so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
