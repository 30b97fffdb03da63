/*
 * Binds the stop_sse layout: a LinearLayout root holding a nested LinearLayout with ID
 * stop_sse_root, exposed as stopSseRoot so callers can reach it directly. inflate builds the
 * layout and delegates to bind, which throws NullPointerException naming the ID if that child is
 * absent.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiMessageListStopSseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stopSseRoot;

  private KimUiMessageListStopSseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stopSseRoot) {
    this.rootView = rootView;
    this.stopSseRoot = stopSseRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListStopSseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_stop_sse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListStopSseLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      // The lookup is required: a layout without stop_sse_root makes bind throw rather than return
      // a binding with a null field.
      id = R.id.stop_sse_root;
      LinearLayout stopSseRoot = ViewBindings.findChildViewById(rootView, id);
      if (stopSseRoot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the return type of getRoot, or the cast throws.
      return new KimUiMessageListStopSseLayoutBinding((LinearLayout) rootView, stopSseRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
