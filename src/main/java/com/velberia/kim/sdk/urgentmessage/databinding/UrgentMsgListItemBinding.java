/*
 * Wraps a layout that is nothing but a single TextView. bind uses the root as the only view, so
 * getRoot and urgentMsgHintTv return the same object.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.urgentmessage.R;

public final class UrgentMsgListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView urgentMsgHintTv;

  private UrgentMsgListItemBinding(@NonNull TextView rootView, @NonNull TextView urgentMsgHintTv) {
    this.rootView = rootView;
    this.urgentMsgHintTv = urgentMsgHintTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.urgent_msg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgListItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit null check is the only guard; a null root throws
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView, or this cast throws ClassCastException.
    TextView urgentMsgHintTv = (TextView) rootView;

    return new UrgentMsgListItemBinding((TextView) rootView, urgentMsgHintTv);
  }
}
