/*
 * Wraps the views of a dialog layout whose ConstraintLayout root holds an ImageView icon, a plain
 * divider View, and four TextViews: title, stick item, negative and positive. inflate creates the
 * tree and passes its root to bind. bind checks the six children by id in a fixed order and throws
 * a NullPointerException naming the first one not found. Otherwise all six and the root go into
 * final fields.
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

import com.velberia.kim.sdk.docs.R;

public final class DocsDialogUnstickedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvStickItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private DocsDialogUnstickedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvStickItem,
      @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvStickItem = tvStickItem;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsDialogUnstickedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsDialogUnstickedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns this layout's root. Attaching by hand
    // afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_dialog_unsticked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsDialogUnstickedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // iv_icon is looked up first and v_divider last, so a layout missing both is reported as
      // missing iv_icon.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_stick_item;
      TextView tvStickItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStickItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is typed as a plain View, so any view class carrying this id satisfies the lookup.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step, and it fails with ClassCastException if the
      // root is another type.
      return new DocsDialogUnstickedBinding((ConstraintLayout) rootView, ivIcon, tvNegative,
          tvPositive, tvStickItem, tvTitle, vDivider);
    }
    // getResourceName converts the stored int into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
