/*
 * Binds the vote_item_group_voting layout, a LinearLayout root holding an AppCompatCheckBox
 * checkVoteSelector and a TextView tvVoteItemName. The inflate overloads create the tree and pass
 * its root to bind. bind fetches the check box first and the text view second, and throws with the
 * resource name of whichever is missing. Otherwise it returns a binding that holds all three
 * views.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;

public final class VoteItemGroupVotingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; the checked state lives in the AppCompatCheckBox itself, so
   * reading it reflects the current widget.
   */
  @NonNull
  public final AppCompatCheckBox checkVoteSelector;

  @NonNull
  public final TextView tvVoteItemName;

  private VoteItemGroupVotingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkVoteSelector, @NonNull TextView tvVoteItemName) {
    this.rootView = rootView;
    this.checkVoteSelector = checkVoteSelector;
    this.tvVoteItemName = tvVoteItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteItemGroupVotingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, the only combination valid without a container, since true
    // requires a parent to add the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteItemGroupVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_item_group_voting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteItemGroupVotingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.check_vote_selector;
      AppCompatCheckBox checkVoteSelector = ViewBindings.findChildViewById(rootView, id);
      if (checkVoteSelector == null) {
        break missingId;
      }

      id = R.id.tv_vote_item_name;
      TextView tvVoteItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteItemName == null) {
        break missingId;
      }

      return new VoteItemGroupVotingBinding((LinearLayout) rootView, checkVoteSelector,
          tvVoteItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
