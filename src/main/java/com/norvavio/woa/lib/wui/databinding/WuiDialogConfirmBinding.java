/*
 * Binds the wui_dialog_confirm layout to typed fields for a checkbox, title, message, two action
 * texts and a divider. inflate creates the view tree and passes it to bind. bind resolves the
 * children by id in order and takes the ConstraintLayout root as dialogContainer, so getRoot and
 * dialogContainer are the same view. Construction happens only when all six lookups succeed.
 * Otherwise the first missing id is reported by resource name in a NullPointerException.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private WuiDialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.check = check;
    this.dialogContainer = dialogContainer;
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, and the parent, if any,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.wui_dialog_confirm, parent, false);
    // Attaching requires a non-null parent; passing true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiDialogConfirmBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, which is the missing one when the block is left by a
    // break.
    int id;
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // dialogContainer is the root itself rather than a child looked up by id, so it can never be
      // reported missing.
      ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // The divider is bound as a plain View, so any view type with this id satisfies the lookup.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast twice to the same type; a top element that is not a ConstraintLayout
      // fails at the first cast.
      return new WuiDialogConfirmBinding((ConstraintLayout) rootView, check, dialogContainer,
          tvMessage, tvNegative, tvPositive, tvTitle, vDivider);
    }
    // Example: with tv_positive missing, the lookups for check, tv_message and tv_negative succeed
    // first, and the exception names tv_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
