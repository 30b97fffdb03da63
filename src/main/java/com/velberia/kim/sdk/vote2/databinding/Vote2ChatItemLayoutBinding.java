/*
 * Binds the chat-item vote layout, a ConstraintLayout root holding one required
 * MessageGroupVoteView, to a typed holder. inflate builds the views, and bind looks that view up
 * by ID, throwing with its resource name when it is absent.
 */
package com.velberia.kim.sdk.vote2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote2.R;
import com.velberia.kim.sdk.vote2.view.widget.MessageGroupVoteView;

public final class Vote2ChatItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageGroupVoteView voteMsgView;

  private Vote2ChatItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageGroupVoteView voteMsgView) {
    this.rootView = rootView;
    this.voteMsgView = voteMsgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vote2ChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, with parent supplying only layout parameters. Attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.vote2_chat_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ChatItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so falling out of this block always means the MessageGroupVoteView
    // was not found.
    missingId: {
      id = R.id.vote_msg_view;
      MessageGroupVoteView voteMsgView = ViewBindings.findChildViewById(rootView, id);
      if (voteMsgView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new Vote2ChatItemLayoutBinding((ConstraintLayout) rootView, voteMsgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
