/*
 * Wraps an inflated custom-field list row and exposes its four child views as typed fields, so
 * callers avoid repeated lookups. Both inflate overloads lead into bind, which looks up every
 * required child by id. It then either builds the binding or throws an exception naming the first
 * absent view. Instances come only from inflate or bind because the constructor is private, and
 * the fields never change once built.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;

public final class UserinfoItemCustomFieldBinding implements ViewBinding {
  /**
   * Root of the row layout, returned by getRoot; it is private, so callers reach it only through
   * that accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fieldContent;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView labelTitle;

  @NonNull
  public final ConstraintLayout layerContent;

  private UserinfoItemCustomFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fieldContent, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatTextView labelTitle, @NonNull ConstraintLayout layerContent) {
    this.rootView = rootView;
    this.fieldContent = fieldContent;
    this.ivArrow = ivArrow;
    this.labelTitle = labelTitle;
    this.layerContent = layerContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinfoItemCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoItemCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterward; passing parent still lets the
    // inflater build layout params for it.
    View root = inflater.inflate(R.layout.userinfo_item_custom_field, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoItemCustomFieldBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Children are checked in a fixed order, so when several are absent the error names
      // field_content first, then iv_arrow, and so on.
      id = R.id.field_content;
      AppCompatTextView fieldContent = ViewBindings.findChildViewById(rootView, id);
      if (fieldContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.label_title;
      AppCompatTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.layer_content;
      ConstraintLayout layerContent = ViewBindings.findChildViewById(rootView, id);
      if (layerContent == null) {
        break missingId;
      }

      // The root is cast, so bind only accepts a view whose root is a ConstraintLayout.
      return new UserinfoItemCustomFieldBinding((ConstraintLayout) rootView, fieldContent, ivArrow,
          labelTitle, layerContent);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/label_title, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
