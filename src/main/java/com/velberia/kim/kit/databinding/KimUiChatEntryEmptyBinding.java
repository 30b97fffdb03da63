/*
 * Wraps the chat-entry empty layout, whose whole content is one TextView root, so bind does no
 * child lookups and getRoot returns that text view.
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

public final class KimUiChatEntryEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KimUiChatEntryEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatEntryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.kim_ui_chat_entry_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatEntryEmptyBinding bind(@NonNull View rootView) {
    // With nothing to look up, this null check is the only validation: a null argument gives a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose top view is not a TextView fails this cast with ClassCastException.
    return new KimUiChatEntryEmptyBinding((TextView) rootView);
  }
}
