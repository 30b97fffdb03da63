/*
 * Binds the item_schedule_search_header layout to four required text views under a
 * ConstraintLayout root. It has the same views as the schedule header, plus tv_date, which is
 * checked first. inflate builds the tree and defers to bind. bind resolves tv_date, tv_mark,
 * tv_term_week and tv_today in turn. It returns a binding holding all four, or throws naming the
 * first id not found.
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

public final class ItemScheduleSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTermWeek;

  @NonNull
  public final TextView tvToday;

  /**
   * Stores the references verified by bind; it cannot be called from outside this class.
   */
  private ItemScheduleSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDate, @NonNull TextView tvMark, @NonNull TextView tvTermWeek,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.tvDate = tvDate;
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
  public static ItemScheduleSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is done separately when
    // requested. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.item_schedule_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleSearchHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Because tv_date is looked up first, a layout without it fails on tv_date even if the other
    // three views are also absent.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemScheduleSearchHeaderBinding((ConstraintLayout) rootView, tvDate, tvMark,
          tvTermWeek, tvToday);
    }
    // Only reached via a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
