/*
 * Binds the vote_activity_group_page layout, whose root is a ConstraintLayout, to fourteen typed
 * fields, from the title bar and avatar down to the vote button container and an error ViewStub.
 * Both inflate overloads lead into bind. bind fetches the children one at a time in a fixed order,
 * then either builds the binding or throws, naming the first id it did not find. The fields are
 * final and set only by the private constructor, so a binding always refers to the views that
 * existed under the root at bind time.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;
import com.velberia.kim.sdk.vote.view.widget.GroupVoteView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class VoteActivityGroupPageBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundTextView btnVote;

  @NonNull
  public final ImageView devide;

  @NonNull
  public final GroupVoteView groupVoteView;

  @NonNull
  public final ImageView iconEndTime;

  @NonNull
  public final LinearLayout llUserContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvJoinPrecent;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVoteTitle;

  /**
   * Holds the ViewStub itself, not what it inflates: once ViewStub.inflate replaces the stub in
   * the hierarchy, this field points at the detached stub, so the inflated view must be taken from
   * inflate's return value, and a second inflate on the stub fails because it no longer has a
   * parent.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final FrameLayout voteBtnContainer;

  /**
   * Takes the views in the same order bind looks them up, and is reached only after bind has found
   * all fourteen.
   */
  private VoteActivityGroupPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RoundedImageView avatar,
      @NonNull RoundTextView btnVote, @NonNull ImageView devide,
      @NonNull GroupVoteView groupVoteView, @NonNull ImageView iconEndTime,
      @NonNull LinearLayout llUserContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvEndTime, @NonNull TextView tvJoinPrecent, @NonNull TextView tvUserName,
      @NonNull TextView tvVoteTitle, @NonNull ViewStub viewStubError,
      @NonNull FrameLayout voteBtnContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatar = avatar;
    this.btnVote = btnVote;
    this.devide = devide;
    this.groupVoteView = groupVoteView;
    this.iconEndTime = iconEndTime;
    this.llUserContainer = llUserContainer;
    this.scrollView = scrollView;
    this.tvEndTime = tvEndTime;
    this.tvJoinPrecent = tvJoinPrecent;
    this.tvUserName = tvUserName;
    this.tvVoteTitle = tvVoteTitle;
    this.viewStubError = viewStubError;
    this.voteBtnContainer = voteBtnContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteActivityGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteActivityGroupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from its layout_
    // attributes without adding it, and the explicit addView below attaches it only when asked; a
    // true flag with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.vote_activity_group_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteActivityGroupPageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // For example, if both avatar and tv_end_time are absent, the search stops at avatar with id
    // holding R.id.avatar, so only avatar is reported and later ids are never searched.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // child that exists under this id but has another class fails with ClassCastException
      // instead of the missing-view message.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_vote;
      RoundTextView btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.devide;
      ImageView devide = ViewBindings.findChildViewById(rootView, id);
      if (devide == null) {
        break missingId;
      }

      id = R.id.group_vote_view;
      GroupVoteView groupVoteView = ViewBindings.findChildViewById(rootView, id);
      if (groupVoteView == null) {
        break missingId;
      }

      id = R.id.icon_end_time;
      ImageView iconEndTime = ViewBindings.findChildViewById(rootView, id);
      if (iconEndTime == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_join_precent;
      TextView tvJoinPrecent = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinPrecent == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView tvVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTitle == null) {
        break missingId;
      }

      id = R.id.view_stub_error;
      ViewStub viewStubError = ViewBindings.findChildViewById(rootView, id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.vote_btn_container;
      FrameLayout voteBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteBtnContainer == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException, never as a missing id.
      return new VoteActivityGroupPageBinding((ConstraintLayout) rootView, appbar, avatar, btnVote,
          devide, groupVoteView, iconEndTime, llUserContainer, scrollView, tvEndTime, tvJoinPrecent,
          tvUserName, tvVoteTitle, viewStubError, voteBtnContainer);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
