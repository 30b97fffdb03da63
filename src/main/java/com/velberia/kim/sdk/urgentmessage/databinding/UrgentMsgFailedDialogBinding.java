/*
 * Binds the urgent_msg_failed_dialog layout. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind looks up eight required child views by id in a fixed order and
 * stores them, with the root, in final fields. A missing view stops the lookup at that view and
 * throws with its resource name, so a holder exists only when every view was found.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;

public final class UrgentMsgFailedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  /**
   * This is the same object as the root returned by getRoot(). bind assigns it from a cast of the
   * root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout urgentDialogContainer;

  @NonNull
  public final TextView urgentFailedConfirm;

  @NonNull
  public final TextView urgentFailedMember;

  @NonNull
  public final TextView urgentFailedMessage;

  @NonNull
  public final NestedScrollView urgentItemsGroup;

  @NonNull
  public final TextView urgentTvTitle;

  @NonNull
  public final View vDivider;

  private UrgentMsgFailedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive,
      @NonNull ConstraintLayout urgentDialogContainer, @NonNull TextView urgentFailedConfirm,
      @NonNull TextView urgentFailedMember, @NonNull TextView urgentFailedMessage,
      @NonNull NestedScrollView urgentItemsGroup, @NonNull TextView urgentTvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.urgentDialogContainer = urgentDialogContainer;
    this.urgentFailedConfirm = urgentFailedConfirm;
    this.urgentFailedMember = urgentFailedMember;
    this.urgentFailedMessage = urgentFailedMessage;
    this.urgentItemsGroup = urgentItemsGroup;
    this.urgentTvTitle = urgentTvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgFailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it. The
    // later addView is what attaches the root, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.urgent_msg_failed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgFailedDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Lookups run in the order below, so when several views are absent the first one in this order
    // is the one reported.
    missingId: {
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

      // There is no lookup here, so id still holds R.id.tv_positive. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before the remaining views are
      // checked.
      ConstraintLayout urgentDialogContainer = (ConstraintLayout) rootView;

      id = R.id.urgent_failed_confirm;
      TextView urgentFailedConfirm = ViewBindings.findChildViewById(rootView, id);
      if (urgentFailedConfirm == null) {
        break missingId;
      }

      id = R.id.urgent_failed_member;
      TextView urgentFailedMember = ViewBindings.findChildViewById(rootView, id);
      if (urgentFailedMember == null) {
        break missingId;
      }

      id = R.id.urgent_failed_message;
      TextView urgentFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (urgentFailedMessage == null) {
        break missingId;
      }

      id = R.id.urgent_items_group;
      NestedScrollView urgentItemsGroup = ViewBindings.findChildViewById(rootView, id);
      if (urgentItemsGroup == null) {
        break missingId;
      }

      id = R.id.urgent_tv_title;
      TextView urgentTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (urgentTvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UrgentMsgFailedDialogBinding((ConstraintLayout) rootView, tvNegative, tvPositive,
          urgentDialogContainer, urgentFailedConfirm, urgentFailedMember, urgentFailedMessage,
          urgentItemsGroup, urgentTvTitle, vDivider);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing v_divider
    // yields a message that ends in id/v_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
