/*
 * Binds the kim_ui_message_card_item_actions layout, whose root LinearLayout is also exposed as
 * container. bind needs no id lookups: after a null check it uses the root for both fields, so
 * getRoot() and container return the same object.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiMessageCardItemActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private KimUiMessageCardItemActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemActionsBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name, before the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root view itself, not a child found by id, so views added to container go
    // directly into the root.
    LinearLayout container = (LinearLayout) rootView;

    return new KimUiMessageCardItemActionsBinding((LinearLayout) rootView, container);
  }
}
