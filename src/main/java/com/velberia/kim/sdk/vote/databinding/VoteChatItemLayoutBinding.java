/*
 * Binds the vote_chat_item_layout layout, a ConstraintLayout root with one required child,
 * voteMsgView, of type MessageGroupVoteView. inflate turns the layout into views and hands them to
 * bind. bind checks that the child exists and wraps both views, or throws naming the missing id.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;
import com.velberia.kim.sdk.vote.view.widget.MessageGroupVoteView;

public final class VoteChatItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageGroupVoteView voteMsgView;

  private VoteChatItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static VoteChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the result is a detached
    // root that the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_chat_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteChatItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.vote_msg_view;
      MessageGroupVoteView voteMsgView = ViewBindings.findChildViewById(rootView, id);
      if (voteMsgView == null) {
        break missingId;
      }

      // With a single child there is only one failure path: if vote_msg_view is absent, the block
      // is left before this cast is reached.
      return new VoteChatItemLayoutBinding((ConstraintLayout) rootView, voteMsgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
