/*
 * Binds the urgent_msg_fragment_users layout. inflate produces the tree, and bind finds the button
 * container, RecyclerView, UiStatusLayout and two text views by id, storing them with the
 * ConstraintLayout root. The holder is created only once all five lookups succeed; otherwise bind
 * throws NullPointerException naming the first missing id.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;

public final class UrgentMsgFragmentUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flButtonContainer;

  /**
   * This class sets no adapter on the RecyclerView, and a RecyclerView shows no items until an
   * adapter is set.
   */
  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final UiStatusLayout statusLayout;

  @NonNull
  public final TextView tvReadStatusDetail;

  @NonNull
  public final TextView tvUrgeAgain;

  private UrgentMsgFragmentUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flButtonContainer, @NonNull RecyclerView rvUsers,
      @NonNull UiStatusLayout statusLayout, @NonNull TextView tvReadStatusDetail,
      @NonNull TextView tvUrgeAgain) {
    this.rootView = rootView;
    this.flButtonContainer = flButtonContainer;
    this.rvUsers = rvUsers;
    this.statusLayout = statusLayout;
    this.tvReadStatusDetail = tvReadStatusDetail;
    this.tvUrgeAgain = tvUrgeAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgFragmentUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgFragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the root is added exactly once, by the addView below. That call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.urgent_msg_fragment_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgFragmentUsersBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Order matters only for the error message. If rv_users and tv_urge_again are both absent, the
    // exception names rv_users because it is checked first.
    missingId: {
      id = R.id.fl_button_container;
      FrameLayout flButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (flButtonContainer == null) {
        break missingId;
      }

      id = R.id.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.status_layout;
      UiStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_read_status_detail;
      TextView tvReadStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStatusDetail == null) {
        break missingId;
      }

      id = R.id.tv_urge_again;
      TextView tvUrgeAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgeAgain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException after every lookup
      // has passed.
      return new UrgentMsgFragmentUsersBinding((ConstraintLayout) rootView, flButtonContainer,
          rvUsers, statusLayout, tvReadStatusDetail, tvUrgeAgain);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
