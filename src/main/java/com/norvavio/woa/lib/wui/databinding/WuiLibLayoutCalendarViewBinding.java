/*
 * Binds the calendar view layout to typed references for a content frame, a line view and a
 * MonthViewPager. Unlike bindings that create their own root, inflate adds the layout's views into
 * a caller-supplied parent and then binds that parent. The root of the binding is therefore the
 * parent itself, and bind looks up the three children beneath it.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.calendar.lib.MonthViewPager;

public final class WuiLibLayoutCalendarViewBinding implements ViewBinding {
  /**
   * Kept as a plain View because it may be any parent type the caller passes in, so no cast is
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View line;

  @NonNull
  public final MonthViewPager vpMonth;

  private WuiLibLayoutCalendarViewBinding(@NonNull View rootView,
      @NonNull FrameLayout frameContent, @NonNull View line, @NonNull MonthViewPager vpMonth) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.line = line;
    this.vpMonth = vpMonth;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is required because the two-argument inflate attaches the layout's views into it and
   * bind then runs on parent, so getRoot returns the parent rather than a newly created view.
   */
  @NonNull
  public static WuiLibLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull alone does not stop a null argument at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wui_lib_layout_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WuiLibLayoutCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameContent;
      @Nullable FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.line;
      @Nullable View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // vp_month is the last lookup, so its ID is reported only when frameContent and line were
      // both found.
      id = R.id.vp_month;
      @Nullable MonthViewPager vpMonth = ViewBindings.findChildViewById(rootView, id);
      if (vpMonth == null) {
        break missingId;
      }

      // Passes rootView through uncast, so any ViewGroup that contains these three IDs can be
      // bound.
      return new WuiLibLayoutCalendarViewBinding(rootView, frameContent, line, vpMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
