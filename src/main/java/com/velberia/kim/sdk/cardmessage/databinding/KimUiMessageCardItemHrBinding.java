/*
 * Wraps a card item layout whose root is a FrameLayout and exposes its one required child, hr. The
 * two inflate overloads build the view tree and hand it to bind. bind looks up the child, casts
 * the root, and throws if the child is absent, so a returned binding always holds both views.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiMessageCardItemHrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View hr;

  private KimUiMessageCardItemHrBinding(@NonNull FrameLayout rootView, @NonNull View hr) {
    this.rootView = rootView;
    this.hr = hr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemHrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params but leaves
    // attaching to the next step. If attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_hr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemHrBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      View hr = ViewBindings.findChildViewById(rootView, R.id.hr);
      if (hr == null) {
        id = R.id.hr;
        break missingId;
      }

      return new KimUiMessageCardItemHrBinding((FrameLayout) rootView, hr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
