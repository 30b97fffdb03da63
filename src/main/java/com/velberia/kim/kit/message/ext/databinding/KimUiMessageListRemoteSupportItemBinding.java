/*
 * Wraps the remote-support message layout, kim_ui_message_list_remote_support_item, whose root
 * element is itself the message TextView. bind performs no child search, so getRoot and
 * messageTextView return the same object.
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

public final class KimUiMessageListRemoteSupportItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView messageTextView;

  private KimUiMessageListRemoteSupportItemBinding(@NonNull TextView rootView,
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
  public static KimUiMessageListRemoteSupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListRemoteSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.kim_ui_message_list_remote_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListRemoteSupportItemBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException labelled "rootView" before either cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a TextView; this is the only
    // validation bind performs.
    TextView messageTextView = (TextView) rootView;

    return new KimUiMessageListRemoteSupportItemBinding((TextView) rootView, messageTextView);
  }
}
