/*
 * Binds the item_schedule_header layout to three required text views under a ConstraintLayout
 * root. inflate creates the view tree and passes its root to bind. bind looks up tv_mark,
 * tv_term_week and tv_today in that order and builds the binding only when all three exist.
 * Otherwise it throws, naming the first id that was absent.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTermWeek;

  @NonNull
  public final TextView tvToday;

  /**
   * Reached only from bind, after each argument is known to be non-null.
   */
  private ItemScheduleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMark,
      @NonNull TextView tvTermWeek, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.tvMark = tvMark;
    this.tvTermWeek = tvTermWeek;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater. A true flag with a
    // null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.item_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Order matters for error reporting: with both tv_term_week and tv_today missing, the search
    // stops at tv_term_week and only that id is named.
    missingId: {
      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_term_week;
      TextView tvTermWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTermWeek == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemScheduleHeaderBinding((ConstraintLayout) rootView, tvMark, tvTermWeek,
          tvToday);
    }
    // Converts the failing id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
