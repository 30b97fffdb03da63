/*
 * Binds the add-option row of the vote creation screen: a ConstraintLayout root with a removal
 * image and a text view, held as final fields. inflate builds the row and bind resolves both
 * children once. Callers can then set listeners and text on the fields without further lookups.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ViewCreateVoteAddOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemoveBtn;

  @NonNull
  public final TextView tvAddVoteOption;

  private Vote2ViewCreateVoteAddOptionLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static Vote2ViewCreateVoteAddOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ViewCreateVoteAddOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote2_view_create_vote_add_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ViewCreateVoteAddOptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Both lookups must succeed before construction. The first null skips to the throw with id
    // still naming the missing child: a row lacking iv_remove_btn reports that id, and
    // tv_add_vote_option is never checked.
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

      return new Vote2ViewCreateVoteAddOptionLayoutBinding((ConstraintLayout) rootView, ivRemoveBtn,
          tvAddVoteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
