/*
 * Binds one tag row of the append-tag list. bind checks that the checked icon, divider and name
 * views exist under the row root, in that order, and inflate feeds a freshly inflated row into
 * bind. The checked icon and name become fields for callers to update. The divider is checked for
 * presence but is not stored, so a layout without it fails at bind time.
 */
package com.velberia.kim.kit.databinding;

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

import com.velberia.kim.kit.R;

public final class KimUiAppendTagItemTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checked;

  @NonNull
  public final AppCompatTextView name;

  private KimUiAppendTagItemTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checked, @NonNull View divider,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.checked = checked;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAppendTagItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the row take layout params from it while leaving attachment to the
    // caller; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_append_tag_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAppendTagItemTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides the message: with both checked and name absent, the break comes
    // on checked, and later ids are never searched.
    missingId: {
      id = R.id.checked;
      AppCompatImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class under the divider id passes; only its presence is
      // required.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast applies to the row root; a top view that is not a ConstraintLayout throws
      // ClassCastException.
      return new KimUiAppendTagItemTagBinding((ConstraintLayout) rootView, checked, divider, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
