/*
 * Maps the search_fragment_search_in_chat_filter layout: a root LinearLayout holding two
 * ConstraintLayout rows, cslSendTime and cslSender. It also holds a selectedUser group with
 * userIcon and userName, and the text views timeAdd, userAdd, tvSendTime, tvOk and tvReset. The
 * root also serves as filterContent, so only ten of the eleven views are looked up by ID. bind
 * checks those ten in a fixed order and throws a NullPointerException naming the first absent ID;
 * otherwise it passes all eleven views to the private constructor.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchFragmentSearchInChatFilterBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cslSendTime;

  @NonNull
  public final ConstraintLayout cslSender;

  /**
   * Alias of rootView rather than a separate child; bind sets it from the cast root.
   */
  @NonNull
  public final LinearLayout filterContent;

  @NonNull
  public final LinearLayout selectedUser;

  /**
   * Declared as AppCompatTextView, so the view under R.id.time_add must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView timeAdd;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final AppCompatTextView userAdd;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private SearchFragmentSearchInChatFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cslSendTime, @NonNull ConstraintLayout cslSender,
      @NonNull LinearLayout filterContent, @NonNull LinearLayout selectedUser,
      @NonNull AppCompatTextView timeAdd, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvReset, @NonNull TextView tvSendTime,
      @NonNull AppCompatTextView userAdd, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cslSendTime = cslSendTime;
    this.cslSender = cslSender;
    this.filterContent = filterContent;
    this.selectedUser = selectedUser;
    this.timeAdd = timeAdd;
    this.tvOk = tvOk;
    this.tvReset = tvReset;
    this.tvSendTime = tvSendTime;
    this.userAdd = userAdd;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only supplies layout params; the root is attached by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.csl_send_time;
      ConstraintLayout cslSendTime = ViewBindings.findChildViewById(rootView, id);
      if (cslSendTime == null) {
        break missingId;
      }

      id = R.id.csl_sender;
      ConstraintLayout cslSender = ViewBindings.findChildViewById(rootView, id);
      if (cslSender == null) {
        break missingId;
      }

      // Sits between lookups but does no search, so it never changes id. An absent csl_sender is
      // still reported before this cast runs, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout filterContent = (LinearLayout) rootView;

      id = R.id.selected_user;
      LinearLayout selectedUser = ViewBindings.findChildViewById(rootView, id);
      if (selectedUser == null) {
        break missingId;
      }

      id = R.id.time_add;
      AppCompatTextView timeAdd = ViewBindings.findChildViewById(rootView, id);
      if (timeAdd == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.user_add;
      AppCompatTextView userAdd = ViewBindings.findChildViewById(rootView, id);
      if (userAdd == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // This cast repeats the earlier filterContent cast, so it cannot fail once that line has
      // run.
      return new SearchFragmentSearchInChatFilterBinding((LinearLayout) rootView, cslSendTime,
          cslSender, filterContent, selectedUser, timeAdd, tvOk, tvReset, tvSendTime, userAdd,
          userIcon, userName);
    }
    // id here is always one of the ten looked-up IDs and never the root's, since the root is not
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
