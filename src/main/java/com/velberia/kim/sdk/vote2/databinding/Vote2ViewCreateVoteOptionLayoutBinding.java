/*
 * Binds one option row of the vote creation screen: a ConstraintLayout root with an EditText for
 * the option text and an ImageView for removing it. inflate creates a row and bind resolves both
 * children. Each inflate call yields a separate row with its own binding.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ViewCreateVoteOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCreateVoteOption;

  @NonNull
  public final ImageView ivRemoveBtn;

  private Vote2ViewCreateVoteOptionLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static Vote2ViewCreateVoteOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the row comes back detached, with no layout params from a parent,
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ViewCreateVoteOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote2_view_create_vote_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ViewCreateVoteOptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The EditText is checked before the remove image. The first null breaks out with id naming
    // it, so a layout missing both reports only et_create_vote_option.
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

      // Construction runs only once both children are non-null. The cast requires the inflated
      // root to be a ConstraintLayout.
      return new Vote2ViewCreateVoteOptionLayoutBinding((ConstraintLayout) rootView,
          etCreateVoteOption, ivRemoveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
