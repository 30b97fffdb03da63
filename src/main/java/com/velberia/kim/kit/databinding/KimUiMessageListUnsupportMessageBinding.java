/*
 * Binds a layout whose root is itself a KTextView, so the root and messageText are the same view.
 * Because no child lookup happens, bind only checks for null and casts, and there is no missing-ID
 * path.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListUnsupportMessageBinding implements ViewBinding {
  @NonNull
  private final KTextView rootView;

  @NonNull
  public final KTextView messageText;

  private KimUiMessageListUnsupportMessageBinding(@NonNull KTextView rootView,
      @NonNull KTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public KTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListUnsupportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_unsupport_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListUnsupportMessageBinding bind(@NonNull View rootView) {
    // This explicit check enforces the @NonNull contract at runtime, failing with the message
    // "rootView" instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a KTextView.
    KTextView messageText = (KTextView) rootView;

    return new KimUiMessageListUnsupportMessageBinding((KTextView) rootView, messageText);
  }
}
