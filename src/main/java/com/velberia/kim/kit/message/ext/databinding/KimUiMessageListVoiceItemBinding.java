/*
 * Wraps the voice message list item layout, whose root bind casts to KVoiceItemView, so the
 * binding exposes only that root and looks up no child views. inflate builds the layout and hands
 * its root to bind.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.message.ext.p.message.ui.list.adapter.KVoiceItemView;

public final class KimUiMessageListVoiceItemBinding implements ViewBinding {
  @NonNull
  private final KVoiceItemView rootView;

  private KimUiMessageListVoiceItemBinding(@NonNull KVoiceItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KVoiceItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListVoiceItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception named rootView before the cast, since casting null
    // would succeed and pass null to the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KimUiMessageListVoiceItemBinding((KVoiceItemView) rootView);
  }
}
