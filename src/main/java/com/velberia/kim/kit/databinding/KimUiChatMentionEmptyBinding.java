/*
 * Binds the mention empty layout, whose root is a single TextView: inflate creates it from
 * R.layout.kim_ui_chat_mention_empty, and bind wraps it without looking up any children.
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

public final class KimUiChatMentionEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KimUiChatMentionEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatMentionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_chat_mention_empty, parent, false);
    // With attachToParent true and parent null, this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatMentionEmptyBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the @NonNull annotation is not checked at runtime; a
    // non-TextView root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KimUiChatMentionEmptyBinding((TextView) rootView);
  }
}
