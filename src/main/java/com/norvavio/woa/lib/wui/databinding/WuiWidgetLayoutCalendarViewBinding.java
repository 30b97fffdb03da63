/*
 * The binding is for a merge layout. inflate attaches the layout's children straight to the given
 * parent and then binds against that parent. bind looks up six views by id and fails at the first
 * one missing, naming it. Because the root is the parent passed in, getRoot returns that parent
 * rather than a view the layout created.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.calendar.lib.CalendarView;

/**
 * Binds R.layout.wui_widget_layout_calendar_view, a merge layout inflated into WCalendarView: the
 * year and month arrows around the date label, and the month calendar below.
 */
public final class WuiWidgetLayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView wuiCalendarLastMonth;

  @NonNull
  public final ImageView wuiCalendarLastYear;

  @NonNull
  public final ImageView wuiCalendarNextMonth;

  @NonNull
  public final ImageView wuiCalendarNextYear;

  @NonNull
  public final TextView wuiCalendarTvDate;

  @NonNull
  public final CalendarView wuiLibCalendar;

  private WuiWidgetLayoutCalendarViewBinding(@NonNull View rootView,
      @NonNull ImageView wuiCalendarLastMonth, @NonNull ImageView wuiCalendarLastYear,
      @NonNull ImageView wuiCalendarNextMonth, @NonNull ImageView wuiCalendarNextYear,
      @NonNull TextView wuiCalendarTvDate, @NonNull CalendarView wuiLibCalendar) {
    this.rootView = rootView;
    this.wuiCalendarLastMonth = wuiCalendarLastMonth;
    this.wuiCalendarLastYear = wuiCalendarLastYear;
    this.wuiCalendarNextMonth = wuiCalendarNextMonth;
    this.wuiCalendarNextYear = wuiCalendarNextYear;
    this.wuiCalendarTvDate = wuiCalendarTvDate;
    this.wuiLibCalendar = wuiLibCalendar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, or the view passed to bind.
    return rootView;
  }

  @NonNull
  public static WuiWidgetLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is required; the non-null annotation does
    // not stop Java callers from passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attachToRoot argument and a parent given, the children are added to the parent,
    // which a merge layout requires.
    inflater.inflate(R.layout.wui_widget_layout_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WuiWidgetLayoutCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking, so a break leaves the id of the first missing
    // view for the error message.
    missingId: {
      id = R.id.wui_calendar_last_month;
      @Nullable ImageView wuiCalendarLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (wuiCalendarLastMonth == null) {
        break missingId;
      }

      id = R.id.wui_calendar_last_year;
      @Nullable ImageView wuiCalendarLastYear = ViewBindings.findChildViewById(rootView, id);
      if (wuiCalendarLastYear == null) {
        break missingId;
      }

      id = R.id.wui_calendar_next_month;
      @Nullable ImageView wuiCalendarNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (wuiCalendarNextMonth == null) {
        break missingId;
      }

      id = R.id.wui_calendar_next_year;
      @Nullable ImageView wuiCalendarNextYear = ViewBindings.findChildViewById(rootView, id);
      if (wuiCalendarNextYear == null) {
        break missingId;
      }

      id = R.id.wui_calendar_tv_date;
      @Nullable TextView wuiCalendarTvDate = ViewBindings.findChildViewById(rootView, id);
      if (wuiCalendarTvDate == null) {
        break missingId;
      }

      id = R.id.wui_lib_calendar;
      @Nullable CalendarView wuiLibCalendar = ViewBindings.findChildViewById(rootView, id);
      if (wuiLibCalendar == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new WuiWidgetLayoutCalendarViewBinding(rootView, wuiCalendarLastMonth,
          wuiCalendarLastYear, wuiCalendarNextMonth, wuiCalendarNextYear, wuiCalendarTvDate,
          wuiLibCalendar);
    }
    // The full resource name (package:type/entry) of the id that failed, such as one ending in
    // id/wui_lib_calendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
