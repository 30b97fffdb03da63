/*
 * Binds the sticky-item unsupported layout, whose root is a TextView with no children looked up:
 * inflate creates it from R.layout.kim_ui_chat_list_sticky_item_unsupported and hands it to bind.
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

public final class KimUiChatListStickyItemUnsupportedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KimUiChatListStickyItemUnsupportedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatListStickyItemUnsupportedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but not attached; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.kim_ui_chat_list_sticky_item_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListStickyItemUnsupportedBinding bind(@NonNull View rootView) {
    // An explicit check is needed because @NonNull is only an annotation; a null root throws
    // NullPointerException with the message rootView, and a non-TextView fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KimUiChatListStickyItemUnsupportedBinding((TextView) rootView);
  }
}
