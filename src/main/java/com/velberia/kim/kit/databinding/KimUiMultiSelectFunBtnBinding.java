/*
 * Binds a layout made of a single TextView, exposed both as the root and as funButton, which are
 * the same object. bind performs no child lookup; it rejects a null view and casts it to TextView.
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

public final class KimUiMultiSelectFunBtnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView funButton;

  private KimUiMultiSelectFunBtnBinding(@NonNull TextView rootView, @NonNull TextView funButton) {
    this.rootView = rootView;
    this.funButton = funButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMultiSelectFunBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_multi_select_fun_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMultiSelectFunBtnBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView", so a null argument is reported here rather than at a
    // later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the supplied view is not a TextView.
    TextView funButton = (TextView) rootView;

    return new KimUiMultiSelectFunBtnBinding((TextView) rootView, funButton);
  }
}
