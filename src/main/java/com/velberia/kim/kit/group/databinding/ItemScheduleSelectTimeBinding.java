/*
 * Wraps the item_schedule_select_time layout and gives typed access to its clock icon and
 * remind-time text. Its ConstraintLayout root is also exposed as clSelectCurDayRemindTime. Both
 * inflate overloads inflate the layout and hand the result to bind. bind looks up each required
 * child by id in a fixed order, then either returns a binding or throws.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class ItemScheduleSelectTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind stores the one cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout clSelectCurDayRemindTime;

  @NonNull
  public final AppCompatImageView ivClockHint;

  @NonNull
  public final TextView tvSelectCurDayRemindTime;

  private ItemScheduleSelectTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectCurDayRemindTime, @NonNull AppCompatImageView ivClockHint,
      @NonNull TextView tvSelectCurDayRemindTime) {
    this.rootView = rootView;
    this.clSelectCurDayRemindTime = clSelectCurDayRemindTime;
    this.ivClockHint = ivClockHint;
    this.tvSelectCurDayRemindTime = tvSelectCurDayRemindTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // inflated view stays unattached and is returned. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_schedule_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleSelectTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clSelectCurDayRemindTime = (ConstraintLayout) rootView;

      id = R.id.iv_clock_hint;
      AppCompatImageView ivClockHint = ViewBindings.findChildViewById(rootView, id);
      if (ivClockHint == null) {
        break missingId;
      }

      id = R.id.tv_select_cur_day_remind_time;
      TextView tvSelectCurDayRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCurDayRemindTime == null) {
        break missingId;
      }

      return new ItemScheduleSelectTimeBinding((ConstraintLayout) rootView,
          clSelectCurDayRemindTime, ivClockHint, tvSelectCurDayRemindTime);
    }
    // getResourceName gives the full "package:id/name" form. If both children are absent, only
    // iv_clock_hint is named, since its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
