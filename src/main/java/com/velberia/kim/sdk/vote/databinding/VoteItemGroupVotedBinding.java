/*
 * Binds the vote_item_group_voted layout: a ConstraintLayout root with a ProgressBar
 * pbVoteProgress, TextViews tvVoteCount and tvVoteName, and a FixScrollTextView tvVotedUser. bind
 * looks these up in that order and constructs the binding only when all four exist. The inflate
 * overloads create the view tree and route through bind, so each instance holds a fully checked
 * set of views.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;
import com.norvavio.woa.lib.wui.widget.FixScrollTextView;

public final class VoteItemGroupVotedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbVoteProgress;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final TextView tvVoteName;

  @NonNull
  public final FixScrollTextView tvVotedUser;

  private VoteItemGroupVotedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbVoteProgress, @NonNull TextView tvVoteCount,
      @NonNull TextView tvVoteName, @NonNull FixScrollTextView tvVotedUser) {
    this.rootView = rootView;
    this.pbVoteProgress = pbVoteProgress;
    this.tvVoteCount = tvVoteCount;
    this.tvVoteName = tvVoteName;
    this.tvVotedUser = tvVotedUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteItemGroupVotedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteItemGroupVotedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_item_group_voted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteItemGroupVotedBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // For example, with pb_vote_progress present but tv_vote_count missing, id is set to
    // R.id.tv_vote_count, the lookup returns null and the break jumps to the throw, so
    // tv_vote_name and tv_voted_user are never searched.
    missingId: {
      id = R.id.pb_vote_progress;
      ProgressBar pbVoteProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVoteProgress == null) {
        break missingId;
      }

      id = R.id.tv_vote_count;
      TextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_vote_name;
      TextView tvVoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteName == null) {
        break missingId;
      }

      id = R.id.tv_voted_user;
      // The FixScrollTextView type is enforced only by the cast on assignment, so a view of
      // another class under tv_voted_user throws ClassCastException here.
      FixScrollTextView tvVotedUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVotedUser == null) {
        break missingId;
      }

      return new VoteItemGroupVotedBinding((ConstraintLayout) rootView, pbVoteProgress, tvVoteCount,
          tvVoteName, tvVotedUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any object is created, so a failed bind leaves no partial binding behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
