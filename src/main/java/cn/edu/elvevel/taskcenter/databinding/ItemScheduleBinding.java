/*
 * Binds the item_schedule layout, rooted at a CardView, to a guideline and five text views.
 * inflate builds the tree, attaches it to a parent only on request, and hands the root to bind.
 * bind resolves guideline, tv_address, tv_conflict, tv_schedule, tv_time and tv_type in that
 * sequence. The first absent id aborts construction with a NullPointerException naming it, so a
 * returned binding never holds a null field.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConflict;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private constructor that only stores the references; all checking happens in bind before it is
   * called.
   */
  private ItemScheduleBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull TextView tvAddress, @NonNull TextView tvConflict, @NonNull TextView tvSchedule,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvAddress = tvAddress;
    this.tvConflict = tvConflict;
    this.tvSchedule = tvSchedule;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always with attach false, so a parent can lend layout params
    // without adding the view. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A worked case: if tv_time is missing, the lookups for guideline, tv_address, tv_conflict and
    // tv_schedule succeed. id is then set to R.id.tv_time, the break leaves the block, and the
    // message names tv_time. tv_type is never checked.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_conflict;
      TextView tvConflict = ViewBindings.findChildViewById(rootView, id);
      if (tvConflict == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; any other root type throws ClassCastException
      // here.
      return new ItemScheduleBinding((CardView) rootView, guideline, tvAddress, tvConflict,
          tvSchedule, tvTime, tvType);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
