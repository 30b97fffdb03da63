/*
 * Gives typed access to the eight views of kim_ui_calender_card_element. inflate creates the
 * layout, attaches it to the parent if asked, and passes the root to bind. bind looks each child
 * up by id in a fixed order and builds the holder only when all eight are found; otherwise it
 * throws, naming the first id it could not find. Callers then read the public fields instead of
 * searching the view tree themselves.
 */
package com.velberia.kim.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.calendar.R;

/**
 * Binding for the calendar card's elements (kim_ui_calender_card_element, included as the card's content).
 */
public final class KimUiCalenderCardElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flUsers;

  /**
   * A ConstraintLayout Group: setting its visibility sets the visibility of all the views it
   * references, so location and time rows can be shown or hidden as units.
   */
  @NonNull
  public final Group groupLocation;

  @NonNull
  public final Group groupTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSummaryLocation;

  @NonNull
  public final TextView tvSummaryTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserCount;

  /**
   * Private, so bind is the only way to build one and every field is non-null.
   */
  private KimUiCalenderCardElementBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout flUsers, @NonNull Group groupLocation, @NonNull Group groupTime, @NonNull TextView tvStatus, @NonNull TextView tvSummaryLocation, @NonNull TextView tvSummaryTime, @NonNull TextView tvTitle, @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.flUsers = flUsers;
    this.groupLocation = groupLocation;
    this.groupTime = groupTime;
    this.tvStatus = tvStatus;
    this.tvSummaryLocation = tvSummaryLocation;
    this.tvSummaryTime = tvSummaryTime;
    this.tvTitle = tvTitle;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCalenderCardElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCalenderCardElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent only supplies layout params. Attaching by hand on the next lines
    // keeps bind working on the card root. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.kim_ui_calender_card_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCalenderCardElementBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup below breaks out of this labeled block on null, skipping the constructor and
    // falling through to the throw.
    missingId: {
      id = R.id.fl_users;
      LinearLayout flUsers = ViewBindings.findChildViewById(rootView, id);
      if (flUsers == null) {
        break missingId;
      }

      id = R.id.group_location;
      Group groupLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.id.group_time;
      Group groupTime = ViewBindings.findChildViewById(rootView, id);
      if (groupTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_summary_location;
      TextView tvSummaryLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryLocation == null) {
        break missingId;
      }

      id = R.id.tv_summary_time;
      TextView tvSummaryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new KimUiCalenderCardElementBinding((ConstraintLayout) rootView, flUsers, groupLocation, groupTime, tvStatus, tvSummaryLocation, tvSummaryTime, tvTitle, tvUserCount);
    }
    // getResourceName returns the full package:type/entry name, which makes the exception message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
