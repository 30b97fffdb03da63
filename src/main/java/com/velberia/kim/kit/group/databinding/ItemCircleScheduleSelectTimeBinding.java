/*
 * Holds typed references to the views of the item_circle_schedule_select_time layout so callers
 * can reach them without repeated id lookups. Callers get an instance from either inflate
 * overload, which inflates the layout and hands its root to bind, or they call bind directly on a
 * view already inflated from that layout. bind resolves every required child by id and throws as
 * soon as one is absent, so a returned binding has all fields set. The root LinearLayout is
 * exposed both through getRoot and through clSelectCurDayRemindTime, which bind fills with the
 * root itself rather than a looked-up child.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

/**
 * 群日程-设置循环
 */
public final class ItemCircleScheduleSelectTimeBinding implements ViewBinding {
  /**
   * Same object as clSelectCurDayRemindTime, since bind passes the root view for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ConstraintLayout clSelectCircle;

  @NonNull public final LinearLayout clSelectCurDayRemindTime;

  @NonNull public final AppCompatImageView ivSelectCircle;

  @NonNull public final LinearLayout llCircleStartTime;

  @NonNull public final LinearLayout llSelectCurrentTime;

  @NonNull public final SwitchCompat switchSelectCircle;

  @NonNull public final TextView tvCircleStartTime;

  @NonNull public final TextView tvSelectCircle;

  @NonNull public final TextView tvSelectCurDayRemindTime;

  private ItemCircleScheduleSelectTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectCircle,
      @NonNull LinearLayout clSelectCurDayRemindTime,
      @NonNull AppCompatImageView ivSelectCircle, @NonNull LinearLayout llCircleStartTime,
      @NonNull LinearLayout llSelectCurrentTime, @NonNull SwitchCompat switchSelectCircle,
      @NonNull TextView tvCircleStartTime, @NonNull TextView tvSelectCircle,
      @NonNull TextView tvSelectCurDayRemindTime) {
    this.rootView = rootView;
    this.clSelectCircle = clSelectCircle;
    this.clSelectCurDayRemindTime = clSelectCurDayRemindTime;
    this.ivSelectCircle = ivSelectCircle;
    this.llCircleStartTime = llCircleStartTime;
    this.llSelectCurrentTime = llSelectCurrentTime;
    this.switchSelectCircle = switchSelectCircle;
    this.tvCircleStartTime = tvCircleStartTime;
    this.tvSelectCircle = tvSelectCircle;
    this.tvSelectCurDayRemindTime = tvSelectCurDayRemindTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes produce no
   * layout params; use the three-argument form when the view will be placed in a known ViewGroup.
   */
  @NonNull
  public static ItemCircleScheduleSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleScheduleSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_circle_schedule_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleScheduleSelectTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view not found, in the order listed; the throw after the block reports that id.
    missingId: {
      id = R.id.cl_select_circle;
      ConstraintLayout clSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (clSelectCircle == null) {
        break missingId;
      }

      // The root itself is used here instead of a child lookup, because
      // ViewBindings.findChildViewById searches only beneath rootView; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout clSelectCurDayRemindTime = (LinearLayout) rootView;

      id = R.id.iv_select_circle;
      AppCompatImageView ivSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCircle == null) {
        break missingId;
      }

      id = R.id.ll_circle_start_time;
      LinearLayout llCircleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llCircleStartTime == null) {
        break missingId;
      }

      id = R.id.ll_select_current_time;
      LinearLayout llSelectCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCurrentTime == null) {
        break missingId;
      }

      id = R.id.switch_select_circle;
      SwitchCompat switchSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectCircle == null) {
        break missingId;
      }

      id = R.id.tv_circle_start_time;
      TextView tvCircleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleStartTime == null) {
        break missingId;
      }

      id = R.id.tv_select_circle;
      TextView tvSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCircle == null) {
        break missingId;
      }

      id = R.id.tv_select_cur_day_remind_time;
      TextView tvSelectCurDayRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCurDayRemindTime == null) {
        break missingId;
      }

      return new ItemCircleScheduleSelectTimeBinding((LinearLayout) rootView, clSelectCircle,
          clSelectCurDayRemindTime, ivSelectCircle, llCircleStartTime, llSelectCurrentTime,
          switchSelectCircle, tvCircleStartTime, tvSelectCircle, tvSelectCurDayRemindTime);
    }
    // getResourceName gives the full package:type/entry name of the id, for example the entry for
    // ll_circle_start_time when that child is absent, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
