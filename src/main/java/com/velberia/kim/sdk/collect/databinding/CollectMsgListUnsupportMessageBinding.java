/*
 * Wraps the collect_msg_list_unsupport_message layout, a FrameLayout root holding a CheckBox and a
 * message TextView. inflate passes the new root to bind, which requires both child ids and throws,
 * naming the first one that is absent.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class CollectMsgListUnsupportMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView messageTextView;

  private CollectMsgListUnsupportMessageBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectMsgListUnsupportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectMsgListUnsupportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request, so bind always
    // receives the layout root; requesting attachment with a null parent throws at addView.
    View root = inflater.inflate(R.layout.collect_msg_list_unsupport_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectMsgListUnsupportMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break from this block leaves it naming the view that was
    // not found.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view message.
      return new CollectMsgListUnsupportMessageBinding((FrameLayout) rootView, checkBox,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
