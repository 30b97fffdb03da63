/*
 * Binds the voted-state list item: a ConstraintLayout root with a progress bar, two text views and
 * a FixScrollTextView, all exposed as final fields. inflate builds the layout and passes its root
 * to bind. bind looks up the four children in a fixed order and builds the binding only when all
 * are found.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;
import com.norvavio.woa.lib.wui.widget.FixScrollTextView;

public final class Vote2ItemGroupVotedBinding implements ViewBinding {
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

  private Vote2ItemGroupVotedBinding(@NonNull ConstraintLayout rootView,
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
  public static Vote2ItemGroupVotedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ItemGroupVotedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote2_item_group_voted, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. With
    // the one-argument inflate the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ItemGroupVotedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup leave by one break to the shared throw below,
    // while id still holds the id that failed. Because lookups run in order, only the first
    // missing view is reported: if both tv_vote_count and tv_voted_user are absent, the message
    // names tv_vote_count.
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
      FixScrollTextView tvVotedUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVotedUser == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new Vote2ItemGroupVotedBinding((ConstraintLayout) rootView, pbVoteProgress, tvVoteCount,
          tvVoteName, tvVotedUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
