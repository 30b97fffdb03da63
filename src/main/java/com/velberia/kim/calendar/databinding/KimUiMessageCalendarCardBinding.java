/*
 * Wraps only the root ConstraintLayout of kim_ui_message_calendar_card and exposes no child
 * fields. inflate creates the layout, attaches it if asked, and bind casts the root.
 */
package com.velberia.kim.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.calendar.R;

/**
 * Binding for kim_ui_message_calendar_card; its views are reached through KimUiCalenderCardElementBinding.bind on the same root.
 */
public final class KimUiMessageCalendarCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private KimUiMessageCalendarCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCalendarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCalendarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the layout's own root comes back; attachment happens by hand below.
    View root = inflater.inflate(R.layout.kim_ui_message_calendar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCalendarCardBinding bind(@NonNull View rootView) {
    // Fails fast with a named exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException if the root is not a ConstraintLayout.
    return new KimUiMessageCalendarCardBinding((ConstraintLayout) rootView);
  }
}
