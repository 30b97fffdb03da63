/*
 * Binds the vote_chat_item_prompt_layout layout, a LinearLayout root holding the single TextView
 * tvVotedMember. bind checks for that view under the given root and returns an object holding
 * both, while the inflate overloads create the root and pass it to bind.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;

public final class VoteChatItemPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and public, so callers read and change this TextView directly; the binding never
   * reassigns it after construction.
   */
  @NonNull
  public final TextView tvVotedMember;

  private VoteChatItemPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVotedMember) {
    this.rootView = rootView;
    this.tvVotedMember = tvVotedMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteChatItemPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteChatItemPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_chat_item_prompt_layout, parent, false);
    // Attaching here rather than through the inflater keeps bind receiving the layout's own root,
    // since inflating with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteChatItemPromptLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_voted_member;
      TextView tvVotedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvVotedMember == null) {
        break missingId;
      }

      return new VoteChatItemPromptLayoutBinding((LinearLayout) rootView, tvVotedMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
