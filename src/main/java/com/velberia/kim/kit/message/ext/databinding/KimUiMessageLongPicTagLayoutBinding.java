/*
 * Binds a layout whose root is a single TextView and exposes it twice, as the root and as
 * longPicTag. inflate creates the view and passes it to bind, which looks up no children and only
 * casts.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageLongPicTagLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView longPicTag;

  private KimUiMessageLongPicTagLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView longPicTag) {
    this.rootView = rootView;
    this.longPicTag = longPicTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageLongPicTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageLongPicTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_long_pic_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageLongPicTagLayoutBinding bind(@NonNull View rootView) {
    // Gives a null root a named exception, since casting null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so changes made through longPicTag or getRoot affect
    // one view; a root of another type throws ClassCastException here.
    TextView longPicTag = (TextView) rootView;

    return new KimUiMessageLongPicTagLayoutBinding((TextView) rootView, longPicTag);
  }
}
