/*
 * Binds the URL variant of the custom-field row, the layout userinfo_item_custom_field_url, to
 * typed references for its text, arrow icon, title and content container. Callers go through an
 * inflate overload or bind. inflate creates the view tree and hands it to bind, which finds each
 * child by id and builds the binding, or throws an exception naming the first id that is not
 * present. Fields are final, so a binding always points at the views found when it was created.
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

public final class UserinfoItemCustomFieldUrlBinding implements ViewBinding {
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

  private UserinfoItemCustomFieldUrlBinding(@NonNull ConstraintLayout rootView,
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
  public static UserinfoItemCustomFieldUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached row with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoItemCustomFieldUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment happens below so that the same root can then be
    // passed to bind.
    View root = inflater.inflate(R.layout.userinfo_item_custom_field_url, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoItemCustomFieldUrlBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one absent id is ever
      // reported.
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

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new UserinfoItemCustomFieldUrlBinding((ConstraintLayout) rootView, fieldContent,
          ivArrow, labelTitle, layerContent);
    }
    // Reached only through a break, with id still set to the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
