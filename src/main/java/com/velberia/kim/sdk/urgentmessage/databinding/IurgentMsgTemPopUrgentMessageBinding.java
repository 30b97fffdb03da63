/*
 * Binds the iurgent_msg_tem_pop_urgent_message layout to typed fields. An inflate overload builds
 * the view tree and hands its root to bind, which looks up the chat-name TextView and the
 * TextViewWithEmoji by id. It wraps them, together with the root LinearLayout, in one holder whose
 * fields are final. Callers read those public fields instead of searching the tree again.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;
import com.norvavio.woa.sdk.sticker.ui.TextViewWithEmoji;

public final class IurgentMsgTemPopUrgentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextViewWithEmoji tvMessageContent;

  private IurgentMsgTemPopUrgentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatName, @NonNull TextViewWithEmoji tvMessageContent) {
    this.rootView = rootView;
    this.tvChatName = tvChatName;
    this.tvMessageContent = tvMessageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IurgentMsgTemPopUrgentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IurgentMsgTemPopUrgentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false, so the root takes its layout params from the
    // parent without being added to it. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.iurgent_msg_tem_pop_urgent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IurgentMsgTemPopUrgentMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.tv_chat_name;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextViewWithEmoji tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException here, and only after both lookups have succeeded.
      return new IurgentMsgTemPopUrgentMessageBinding((LinearLayout) rootView, tvChatName,
          tvMessageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
