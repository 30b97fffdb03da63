/*
 * Wraps a layout whose only view is a TextView root, giving callers a typed reference with no
 * child lookups. Both inflate overloads funnel into bind, which rejects a null view and casts the
 * root.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.expand.R;

public final class KimUiEmojiItemUnsupportedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KimUiEmojiItemUnsupportedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiEmojiItemUnsupportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiEmojiItemUnsupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed while attachToParent is false; with true, addView on a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_emoji_item_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiEmojiItemUnsupportedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new KimUiEmojiItemUnsupportedBinding((TextView) rootView);
  }
}
