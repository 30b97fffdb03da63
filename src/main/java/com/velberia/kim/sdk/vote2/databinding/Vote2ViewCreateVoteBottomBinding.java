/*
 * Binds the bottom panel of the vote creation screen: a LinearLayout root holding a date-picking
 * ConstraintLayout, an end-time text, two switches, an image and a RoundTextView button. inflate
 * creates the panel and passes its root to bind. bind resolves all six children in a fixed order
 * and returns a binding only if every one exists. The fields are final and non-null, so code
 * holding the binding can read the switch states and set the end-time text without lookups or null
 * checks.
 */
package com.velberia.kim.sdk.vote2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote2.R;
import com.norvavio.woa.lib.wui.widget.RoundTextView;

public final class Vote2ViewCreateVoteBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout choseDateView;

  @NonNull
  public final RoundTextView createBtn;

  /**
   * switchSupportAnonymous and switchSupportMultiChose share the SwitchCompat type, so swapping
   * their ids in the layout would still bind without error. Only the id ties each field to its
   * switch.
   */
  @NonNull
  public final SwitchCompat switchSupportAnonymous;

  @NonNull
  public final SwitchCompat switchSupportMultiChose;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final ImageView userAdd;

  private Vote2ViewCreateVoteBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout choseDateView, @NonNull RoundTextView createBtn,
      @NonNull SwitchCompat switchSupportAnonymous, @NonNull SwitchCompat switchSupportMultiChose,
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
  public static Vote2ViewCreateVoteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ViewCreateVoteBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout params. If
    // attachToParent is true, addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.vote2_view_create_vote_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ViewCreateVoteBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups share one exit: any null breaks out with id set to that view. If chose_date_view
    // is found but create_btn is not, the error names create_btn and the four later ids are never
    // looked up.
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
      SwitchCompat switchSupportAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (switchSupportAnonymous == null) {
        break missingId;
      }

      id = R.id.switch_support_multi_chose;
      SwitchCompat switchSupportMultiChose = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the inflated root to be a LinearLayout. Construction happens only after
      // all six children are non-null.
      return new Vote2ViewCreateVoteBottomBinding((LinearLayout) rootView, choseDateView, createBtn,
          switchSupportAnonymous, switchSupportMultiChose, tvEndTime, userAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
