/*
 * Wraps the emotion view layout, whose root FrameLayout is also exposed as emotionContainer, so
 * both fields point to one view. bind performs no child search: it rejects a null root and casts
 * it, throwing ClassCastException if the root is not a FrameLayout.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sticker.R;

public final class KimUiLayoutEmotionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emotionContainer;

  private KimUiLayoutEmotionViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emotionContainer) {
    this.rootView = rootView;
    this.emotionContainer = emotionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent's layout params; with attachToParent true the parent must be
    // non-null or addView throws. The one-argument overload passes null and false, so the inflated
    // root gets no layout params from a parent.
    View root = inflater.inflate(R.layout.kim_ui_layout_emotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutEmotionViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout emotionContainer = (FrameLayout) rootView;

    return new KimUiLayoutEmotionViewBinding((FrameLayout) rootView, emotionContainer);
  }
}
