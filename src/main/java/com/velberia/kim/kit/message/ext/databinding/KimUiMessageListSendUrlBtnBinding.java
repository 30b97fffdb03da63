/*
 * Wraps the send-URL button layout, whose root element is the TextView itself. bind only casts the
 * root, so getRoot and sendUrlBottomTv are the same view, and binding cannot fail on a missing
 * child.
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

public final class KimUiMessageListSendUrlBtnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sendUrlBottomTv;

  private KimUiMessageListSendUrlBtnBinding(@NonNull TextView rootView,
      @NonNull TextView sendUrlBottomTv) {
    this.rootView = rootView;
    this.sendUrlBottomTv = sendUrlBottomTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListSendUrlBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListSendUrlBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachment happens separately below. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.kim_ui_message_list_send_url_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListSendUrlBtnBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException labelled "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; no other check is made.
    TextView sendUrlBottomTv = (TextView) rootView;

    return new KimUiMessageListSendUrlBtnBinding((TextView) rootView, sendUrlBottomTv);
  }
}
