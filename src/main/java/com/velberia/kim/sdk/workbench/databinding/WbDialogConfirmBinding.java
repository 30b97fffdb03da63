/*
 * Wraps the inflated confirm-dialog layout and exposes its title, message, check box, two action
 * texts and divider as typed final fields. Callers either call inflate, which inflates the layout
 * and passes the new root to bind, or call bind on a view already inflated from this layout. bind
 * resolves each child by id in a fixed order, then either builds the binding or throws with the
 * name of the first id it could not find. The dialog container and the root are the same
 * ConstraintLayout object.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

/**
 * 工作台确认弹窗
 */
public final class WbDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final FrameLayout layoutMessage;

  @NonNull
  public final FrameLayout messageContent;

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

  private WbDialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check,
      @NonNull ConstraintLayout dialogContainer, @NonNull FrameLayout layoutMessage,
      @NonNull FrameLayout messageContent, @NonNull TextView tvMessage,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.check = check;
    this.dialogContainer = dialogContainer;
    this.layoutMessage = layoutMessage;
    this.messageContent = messageContent;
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
  public static WbDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the inflater returns this
    // layout's own root for bind rather than the parent, while a given parent still supplies
    // layout params; the add on the next line needs a non-null parent.
    View root = inflater.inflate(R.layout.wb_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbDialogConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it sets no id; a root that is not a ConstraintLayout
      // throws ClassCastException here before the remaining lookups run.
      ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

      id = R.id.layout_message;
      FrameLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.message_content;
      FrameLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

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

      // Example of the failure path: if only tv_title were absent, the six lookups before it
      // succeed, id still holds R.id.tv_title at the break, and the thrown message names tv_title.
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

      return new WbDialogConfirmBinding((ConstraintLayout) rootView, check, dialogContainer,
          layoutMessage, messageContent, tvMessage, tvNegative, tvPositive, tvTitle, vDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
