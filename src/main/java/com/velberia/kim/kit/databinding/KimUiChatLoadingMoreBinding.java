/*
 * Binds the loading-more layout, whose root is a FrameLayout and which has no child views to
 * resolve: inflate builds it from R.layout.kim_ui_chat_loading_more, and bind wraps the root.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.R;

public final class KimUiChatLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private KimUiChatLoadingMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_chat_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatLoadingMoreBinding bind(@NonNull View rootView) {
    // Rejects null before the cast, because casting null succeeds in Java and the null would
    // otherwise be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout root = (FrameLayout) rootView;
    return new KimUiChatLoadingMoreBinding(root);
  }
}
