/*
 * Gives typed access to R.layout.urgent_msg_stub_urgent_time_pop, a FrameLayout root holding three
 * labels for reminding at a time, ignoring and reminding later. inflate builds the tree and hands
 * its root to bind, which checks the three ids in that order. The binding is built only when all
 * three are present, and bind also accepts a root inflated by other means.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;

public final class UrgentMsgStubUrgentTimePopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRemindAtTime;

  @NonNull
  public final TextView tvRemindIgnore;

  @NonNull
  public final TextView tvRemindLater;

  private UrgentMsgStubUrgentTimePopBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvRemindAtTime, @NonNull TextView tvRemindIgnore,
      @NonNull TextView tvRemindLater) {
    this.rootView = rootView;
    this.tvRemindAtTime = tvRemindAtTime;
    this.tvRemindIgnore = tvRemindIgnore;
    this.tvRemindLater = tvRemindLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgStubUrgentTimePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgStubUrgentTimePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false during inflation and the root is added afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.urgent_msg_stub_urgent_time_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgStubUrgentTimePopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing tv_remind_ignore, for example, breaks out with id set to R.id.tv_remind_ignore,
    // and tv_remind_later is never looked up.
    missingId: {
      id = R.id.tv_remind_at_time;
      TextView tvRemindAtTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindAtTime == null) {
        break missingId;
      }

      id = R.id.tv_remind_ignore;
      TextView tvRemindIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindIgnore == null) {
        break missingId;
      }

      id = R.id.tv_remind_later;
      TextView tvRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindLater == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level element must be a FrameLayout
      // or a subclass.
      return new UrgentMsgStubUrgentTimePopBinding((FrameLayout) rootView, tvRemindAtTime,
          tvRemindIgnore, tvRemindLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
