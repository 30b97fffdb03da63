/*
 * Binds the kim_ui_message_card_item_column layout, a FrameLayout root around one
 * DoubleColumnLayout, to a field. Both inflate overloads end in bind. Its single lookup either
 * yields the column layout or throws, so a returned binding never holds a null doubleColumnLayout.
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
import com.norvavio.woa.lib.wui.widget.DoubleColumnLayout;

public final class KimUiMessageCardItemColumnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DoubleColumnLayout doubleColumnLayout;

  private KimUiMessageCardItemColumnBinding(@NonNull FrameLayout rootView,
      @NonNull DoubleColumnLayout doubleColumnLayout) {
    this.rootView = rootView;
    this.doubleColumnLayout = doubleColumnLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs only layout params here; the addView below attaches when requested and
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemColumnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.double_column_layout;
      DoubleColumnLayout doubleColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleColumnLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here.
      return new KimUiMessageCardItemColumnBinding((FrameLayout) rootView, doubleColumnLayout);
    }
    // Only double_column_layout can have failed, so the message always names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
