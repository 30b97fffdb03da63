/*
 * Binds the voting-state list item, a LinearLayout root holding a check box and a text view,
 * giving typed access to both through final fields. inflate creates the layout and calls bind.
 * bind can also wrap a view inflated elsewhere from the same layout.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ItemGroupVotingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkVoteSelector;

  @NonNull
  public final TextView tvVoteItemName;

  private Vote2ItemGroupVotingBinding(@NonNull LinearLayout rootView,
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
  public static Vote2ItemGroupVotingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ItemGroupVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflated root take its layout params from
    // parent without being added yet. addView below attaches it only on request, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.vote2_item_group_voting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ItemGroupVotingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run check box first, then the name text. A break leaves id on the one not found, so
    // the message below names only that first miss.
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

      return new Vote2ItemGroupVotingBinding((LinearLayout) rootView, checkVoteSelector,
          tvVoteItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
