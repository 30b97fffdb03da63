/*
 * Wraps the view tree of R.layout.kim_ui_conversation_input_panel_emotion_layout, whose root is an
 * EmotionLayout with no children looked up by id. inflate builds the tree and passes it to bind.
 * bind only casts the root. As a result, emotionLayout and getRoot return the same object.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sticker.R;
import com.velberia.kim.sticker.emotion.EmotionLayout;

public final class KimUiConversationInputPanelEmotionLayoutBinding implements ViewBinding {
  @NonNull
  private final EmotionLayout rootView;

  @NonNull
  public final EmotionLayout emotionLayout;

  private KimUiConversationInputPanelEmotionLayoutBinding(@NonNull EmotionLayout rootView,
      @NonNull EmotionLayout emotionLayout) {
    this.rootView = rootView;
    this.emotionLayout = emotionLayout;
  }

  @Override
  @NonNull
  public EmotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiConversationInputPanelEmotionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiConversationInputPanelEmotionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned, not the parent. It is attached below only
    // when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.kim_ui_conversation_input_panel_emotion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiConversationInputPanelEmotionLayoutBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would dereference rootView, so a null root is rejected
    // explicitly with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an EmotionLayout.
    EmotionLayout emotionLayout = (EmotionLayout) rootView;

    return new KimUiConversationInputPanelEmotionLayoutBinding((EmotionLayout) rootView,
        emotionLayout);
  }
}
