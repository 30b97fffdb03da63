/*
 * Binds the bottom panel of the vote-creation layout to typed fields for its six required
 * children: a date chooser, the create button, two switches, the end-time text and an add-user
 * image. The inflate overloads build the views from the layout resource and pass the root to bind.
 * bind finds every child by ID and either returns the holder or throws. bind can also be called
 * directly on a root that is already inflated.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;
import com.norvavio.woa.lib.wui.widget.RoundTextView;

public final class VoteViewCreateVoteBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout choseDateView;

  @NonNull
  public final RoundTextView createBtn;

  @NonNull
  public final Switch switchSupportAnonymous;

  @NonNull
  public final Switch switchSupportMultiChose;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final ImageView userAdd;

  private VoteViewCreateVoteBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout choseDateView, @NonNull RoundTextView createBtn,
      @NonNull Switch switchSupportAnonymous, @NonNull Switch switchSupportMultiChose,
      @NonNull TextView tvEndTime, @NonNull ImageView userAdd) {
    this.rootView = rootView;
    this.choseDateView = choseDateView;
    this.createBtn = createBtn;
    this.switchSupportAnonymous = switchSupportAnonymous;
    this.switchSupportMultiChose = switchSupportMultiChose;
    this.tvEndTime = tvEndTime;
    this.userAdd = userAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteViewCreateVoteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteViewCreateVoteBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that fit that parent,
    // while attaching is left to the explicit addView below. When attachToParent is true, parent
    // must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.vote_view_create_vote_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteViewCreateVoteBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id naming the first required view that is absent. When several are absent, the lookup
    // order decides which ID is reported.
    missingId: {
      id = R.id.chose_date_view;
      ConstraintLayout choseDateView = ViewBindings.findChildViewById(rootView, id);
      if (choseDateView == null) {
        break missingId;
      }

      id = R.id.create_btn;
      RoundTextView createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.switch_support_anonymous;
      Switch switchSupportAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (switchSupportAnonymous == null) {
        break missingId;
      }

      id = R.id.switch_support_multi_chose;
      Switch switchSupportMultiChose = ViewBindings.findChildViewById(rootView, id);
      if (switchSupportMultiChose == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.user_add;
      ImageView userAdd = ViewBindings.findChildViewById(rootView, id);
      if (userAdd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new VoteViewCreateVoteBottomBinding((LinearLayout) rootView, choseDateView, createBtn,
          switchSupportAnonymous, switchSupportMultiChose, tvEndTime, userAdd);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
