/*
 * Binds a list card layout whose root view is itself a KCardMessageView, so no child lookup
 * happens and getRoot() and kCardMessageView return that same root. inflate creates it from the
 * layout resource, and bind only checks for null and casts.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.cardmessage.R;
import com.velberia.kim.sdk.cardmessage.cardview.KCardMessageView;

public final class KimUiMessageListCardBinding implements ViewBinding {
  @NonNull
  private final KCardMessageView rootView;

  @NonNull
  public final KCardMessageView kCardMessageView;

  private KimUiMessageListCardBinding(@NonNull KCardMessageView rootView,
      @NonNull KCardMessageView kCardMessageView) {
    this.rootView = rootView;
    this.kCardMessageView = kCardMessageView;
  }

  @Override
  @NonNull
  public KCardMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to attachToParent below.
    View root = inflater.inflate(R.layout.kim_ui_message_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListCardBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView, even though the parameter
    // is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a KCardMessageView.
    KCardMessageView kCardMessageView = (KCardMessageView) rootView;

    return new KimUiMessageListCardBinding((KCardMessageView) rootView, kCardMessageView);
  }
}
