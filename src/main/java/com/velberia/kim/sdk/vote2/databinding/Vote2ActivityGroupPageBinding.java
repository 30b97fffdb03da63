/*
 * Binds the group vote page layout to typed fields for its fourteen required child views. These
 * are title bar, image, text and layout views, a NestedScrollView, a GroupVoteView and a ViewStub,
 * all under a ConstraintLayout root. inflate turns the layout resource into views and passes the
 * root to bind. bind resolves each child by ID in a fixed order, then either returns the holder or
 * throws a NullPointerException naming the first absent ID.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;
import com.velberia.kim.sdk.vote2.view.widget.GroupVoteView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class Vote2ActivityGroupPageBinding implements ViewBinding {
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
   * Refers to the ViewStub itself. Once the stub is inflated it leaves the hierarchy, so code that
   * needs the inflated view must keep the view that ViewStub.inflate() returns rather than read
   * this field again.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final FrameLayout voteBtnContainer;

  private Vote2ActivityGroupPageBinding(@NonNull ConstraintLayout rootView,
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
  public static Vote2ActivityGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot() to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ActivityGroupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point. Attaching happens below when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.vote2_activity_group_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ActivityGroupPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // failed. The order of lookups decides which one is reported when several are absent.
    missingId: {
      id = R.id.appbar;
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
      // A ViewStub is only found while it has not yet been inflated, because inflating removes it
      // from the tree. bind therefore expects a freshly inflated root.
      ViewStub viewStubError = ViewBindings.findChildViewById(rootView, id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.vote_btn_container;
      FrameLayout voteBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteBtnContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The argument order must follow the
      // constructor's parameter order: with four TextView and two ImageView arguments, a swap
      // between same-typed views would still compile.
      return new Vote2ActivityGroupPageBinding((ConstraintLayout) rootView, appbar, avatar, btnVote,
          devide, groupVoteView, iconEndTime, llUserContainer, scrollView, tvEndTime, tvJoinPrecent,
          tvUserName, tvVoteTitle, viewStubError, voteBtnContainer);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
