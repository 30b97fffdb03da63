/*
 * Binds the kim_ui_dialog_date_picker layout to fields under a ConstraintLayout root: a
 * MaterialCalendarView, previous and next image buttons, a date label, cancel and confirm texts,
 * and a separator view. The two inflate overloads funnel into bind, which checks seven ids in
 * declaration order before building the instance. The constructor is private and called only after
 * every lookup succeeds, so each public field of a returned binding is non-null.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class KimUiDialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final View splitBtn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDate;

  private KimUiDialogDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ImageButton next,
      @NonNull ImageButton previous, @NonNull View splitBtn, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.next = next;
    this.previous = previous;
    this.splitBtn = splitBtn;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which leaves the root detached for the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes resolve against
    // that container; the addView below does the attaching and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiDialogDatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.calendarView;
      // The generic lookup casts to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking to the missing-id path.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.split_btn;
      View splitBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new KimUiDialogDatePickerBinding((ConstraintLayout) rootView, calendarView, next,
          previous, splitBtn, tvCancel, tvConfirm, tvDate);
    }
    // If, say, tv_cancel and tv_date are both absent, the block breaks at tv_cancel, so only that
    // name reaches the message and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
