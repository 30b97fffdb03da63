/*
 * Binds a layout made of a single TextView, which is the root and the only view. bind performs no
 * lookup: it rejects null and casts the view to TextView.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.R;

public final class KimUiTitlebarUnreadCountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KimUiTitlebarUnreadCountBinding(@NonNull TextView rootView,
      @NonNull TextView unreadCountView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiTitlebarUnreadCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_titlebar_unread_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiTitlebarUnreadCountBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" instead of surfacing later as an
    // unexplained error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView unreadCountView = (TextView) rootView;

    return new KimUiTitlebarUnreadCountBinding((TextView) rootView, unreadCountView);
  }
}
