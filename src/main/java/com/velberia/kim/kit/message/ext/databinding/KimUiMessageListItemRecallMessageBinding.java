/*
 * Binds a layout whose root is a single TextView. The root and messageTextView are the same
 * object, so no child lookup is needed.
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

public final class KimUiMessageListItemRecallMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same view as rootView, kept under a descriptive name for callers.
   */
  @NonNull
  public final TextView messageTextView;

  private KimUiMessageListItemRecallMessageBinding(@NonNull TextView rootView,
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
  public static KimUiMessageListItemRecallMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the inflated root is added to it after
   * inflation.
   */
  @NonNull
  public static KimUiMessageListItemRecallMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_item_recall_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the text rootView for null input, and ClassCastException if
   * the root is not itself a TextView; children are never searched.
   */
  @NonNull
  public static KimUiMessageListItemRecallMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView messageTextView = (TextView) rootView;

    return new KimUiMessageListItemRecallMessageBinding((TextView) rootView, messageTextView);
  }
}
