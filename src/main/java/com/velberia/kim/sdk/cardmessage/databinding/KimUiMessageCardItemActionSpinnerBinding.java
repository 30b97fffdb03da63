/*
 * Wraps the kim_ui_message_card_item_action_spinner layout, whose FrameLayout root is its only
 * bound view. bind checks for null and casts without any child lookups, so the layout's contents
 * are reached only through getRoot.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiMessageCardItemActionSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private KimUiMessageCardItemActionSpinnerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemActionSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemActionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_action_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemActionSpinnerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here, with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
    return new KimUiMessageCardItemActionSpinnerBinding((FrameLayout) rootView);
  }
}
