/*
 * Wraps the deep-link screen's view tree in a holder with one final field per child view and the
 * root ConstraintLayout. Both inflate overloads build the views and then hand the root to bind.
 * bind looks up each child by ID and returns a holder only when all eight are present; otherwise
 * it throws. The fields are set once in the private constructor, so a holder stays tied to the
 * single tree it was bound to.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupFragmentGroupDeepLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout cslDeepLink;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final AppCompatTextView shareCodeButton;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDeepLink;

  @NonNull
  public final AppCompatTextView tvExpireTime;

  @NonNull
  public final AppCompatTextView tvName;

  private GroupFragmentGroupDeepLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ConstraintLayout cslDeepLink,
      @NonNull LinearLayout llBottomContainer, @NonNull AppCompatTextView shareCodeButton,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDeepLink,
      @NonNull AppCompatTextView tvExpireTime, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cslDeepLink = cslDeepLink;
    this.llBottomContainer = llBottomContainer;
    this.shareCodeButton = shareCodeButton;
    this.tvCopy = tvCopy;
    this.tvDeepLink = tvDeepLink;
    this.tvExpireTime = tvExpireTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentGroupDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentGroupDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the check below, so bind always receives the new root itself rather than the parent.
    View root = inflater.inflate(R.layout.group_fragment_group_deep_link, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentGroupDeepLinkBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, and the first null breaks out of this labelled block, so
    // id then names the view that was absent. If both avatar and tv_name are missing, the message
    // reports avatar, because lookups run in field order.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.csl_deep_link;
      ConstraintLayout cslDeepLink = ViewBindings.findChildViewById(rootView, id);
      if (cslDeepLink == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.shareCodeButton;
      AppCompatTextView shareCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeButton == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_deep_link;
      AppCompatTextView tvDeepLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepLink == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      AppCompatTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise this line throws
      // ClassCastException even though every child was found.
      return new GroupFragmentGroupDeepLinkBinding((ConstraintLayout) rootView, avatar, cslDeepLink,
          llBottomContainer, shareCodeButton, tvCopy, tvDeepLink, tvExpireTime, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
