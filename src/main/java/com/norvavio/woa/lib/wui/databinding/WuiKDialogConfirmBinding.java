/*
 * Binds the wui_k_dialog_confirm layout to typed fields: a check box, title, message, positive and
 * negative texts, a divider, and the root a second time as dialogContainer. bind finds the six
 * children by id and throws a NullPointerException naming the first one absent. The container is
 * taken from the root rather than looked up, so it can never be the id reported. Both inflate
 * methods feed their inflated root into bind.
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

public final class WuiKDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  /**
   * The same object as rootView, so changes made through either field affect one view; this field
   * is public, while rootView is reached through getRoot.
   */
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

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vDivider;

  private WuiKDialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check,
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
  public static WuiKDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiKDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value handed to bind; attaching happens below
    // instead.
    View root = inflater.inflate(R.layout.wui_k_dialog_confirm, parent, false);
    if (attachToParent) {
      // Attached by hand, so passing true for attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiKDialogConfirmBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // The order of lookups decides which id is reported: if both check and tv_title are absent,
    // the break after check fires first and the message names check.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The dialog container is the root view itself.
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
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The same cast root goes in as both rootView and dialogContainer.
      return new WuiKDialogConfirmBinding((ConstraintLayout) rootView, check, dialogContainer,
          tvMessage, tvNegative, tvPositive, tvTitle, vDivider);
    }
    // getResourceName gives the package:type/entry form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
