/*
 * Binds a layout that consists of one TextView root, exposed both through getRoot and as
 * messageTextView, which refer to the same view.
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

public final class KimUiMessageListLanFileItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Not a child of the root but the root itself, cast to TextView.
   */
  @NonNull
  public final TextView messageTextView;

  private KimUiMessageListLanFileItemBinding(@NonNull TextView rootView,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListLanFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the inflated root is added to
   * it.
   */
  @NonNull
  public static KimUiMessageListLanFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_lan_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs no id lookup because the whole layout is the text view. A null argument gives
   * NullPointerException, and a root of any other type gives ClassCastException.
   */
  @NonNull
  public static KimUiMessageListLanFileItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView messageTextView = (TextView) rootView;

    return new KimUiMessageListLanFileItemBinding((TextView) rootView, messageTextView);
  }
}
