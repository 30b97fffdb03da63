/*
 * Binds the vote_view_create_vote_add_option_layout layout, a ConstraintLayout root with an
 * ImageView ivRemoveBtn and a TextView tvAddVoteOption. Instances are built only through bind,
 * which looks up the remove button and then the text view, throwing with the first absent id. The
 * two inflate methods produce the views, optionally add them to a parent, and defer to bind.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;

public final class VoteViewCreateVoteAddOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemoveBtn;

  @NonNull
  public final TextView tvAddVoteOption;

  private VoteViewCreateVoteAddOptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRemoveBtn, @NonNull TextView tvAddVoteOption) {
    this.rootView = rootView;
    this.ivRemoveBtn = ivRemoveBtn;
    this.tvAddVoteOption = tvAddVoteOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteViewCreateVoteAddOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteViewCreateVoteAddOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies only layout parameters here; false keeps the inflater from
    // attaching, so the returned view is this layout's ConstraintLayout root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.vote_view_create_vote_add_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteViewCreateVoteAddOptionLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_remove_btn;
      ImageView ivRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveBtn == null) {
        break missingId;
      }

      id = R.id.tv_add_vote_option;
      TextView tvAddVoteOption = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVoteOption == null) {
        break missingId;
      }

      // The root is cast only now, after both children are found, so a root of another ViewGroup
      // class fails with ClassCastException rather than the missing-view message.
      return new VoteViewCreateVoteAddOptionLayoutBinding((ConstraintLayout) rootView, ivRemoveBtn,
          tvAddVoteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
