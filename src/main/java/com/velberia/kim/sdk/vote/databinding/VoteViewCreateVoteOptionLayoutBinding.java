/*
 * Holds typed references to the two required children of one vote-option row: an EditText for the
 * option text and an ImageView remove button, with the row's ConstraintLayout as root. inflate
 * builds the row from the option layout and passes the root to bind, which finds both children by
 * ID or throws.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;

public final class VoteViewCreateVoteOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCreateVoteOption;

  @NonNull
  public final ImageView ivRemoveBtn;

  private VoteViewCreateVoteOptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCreateVoteOption, @NonNull ImageView ivRemoveBtn) {
    this.rootView = rootView;
    this.etCreateVoteOption = etCreateVoteOption;
    this.ivRemoveBtn = ivRemoveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteViewCreateVoteOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteViewCreateVoteOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, with parent only supplying layout parameters. It is added
    // below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_view_create_vote_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteViewCreateVoteOptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out reports the view that was not found.
    // If the EditText is absent, the remove button is never searched, and the message names the
    // EditText.
    missingId: {
      id = R.id.et_create_vote_option;
      EditText etCreateVoteOption = ViewBindings.findChildViewById(rootView, id);
      if (etCreateVoteOption == null) {
        break missingId;
      }

      id = R.id.iv_remove_btn;
      ImageView ivRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveBtn == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout.
      return new VoteViewCreateVoteOptionLayoutBinding((ConstraintLayout) rootView,
          etCreateVoteOption, ivRemoveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
