/*
 * Holds typed references to the views of kim_ui_unread_member_list_fragment, whose root is a
 * LinearLayout. Both inflate overloads create the layout and then hand its root to bind, which is
 * also the entry point for a root inflated elsewhere. bind looks up each of the six required
 * children by id and builds the binding only when all are found; otherwise it throws. The fields
 * are final and set once in the private constructor, so a binding always refers to one view tree.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.ui.member.list.KMemberListView;

/**
 * A view binding class for the layout file kim_ui_unread_member_list_fragment.xml
 */
public final class KimUiUnreadMemberListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KMemberListView unreadMemberListView;

  @NonNull
  public final TextView urgentCancelTv;

  @NonNull
  public final TextView urgentConfirmTv;

  @NonNull
  public final RelativeLayout urgentCreateRl;

  @NonNull
  public final RelativeLayout urgentOptRl;

  @NonNull
  public final RelativeLayout urgentRl;

  private KimUiUnreadMemberListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KMemberListView unreadMemberListView, @NonNull TextView urgentCancelTv,
      @NonNull TextView urgentConfirmTv, @NonNull RelativeLayout urgentCreateRl,
      @NonNull RelativeLayout urgentOptRl, @NonNull RelativeLayout urgentRl) {
    this.rootView = rootView;
    this.unreadMemberListView = unreadMemberListView;
    this.urgentCancelTv = urgentCancelTv;
    this.urgentConfirmTv = urgentConfirmTv;
    this.urgentCreateRl = urgentCreateRl;
    this.urgentOptRl = urgentOptRl;
    this.urgentRl = urgentRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiUnreadMemberListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiUnreadMemberListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to create matching layout params; the root is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_unread_member_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiUnreadMemberListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id.
    missingId: {
      id = R.id.unreadMemberListView;
      KMemberListView unreadMemberListView = ViewBindings.findChildViewById(rootView, id);
      if (unreadMemberListView == null) {
        break missingId;
      }

      id = R.id.urgentCancelTv;
      TextView urgentCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (urgentCancelTv == null) {
        break missingId;
      }

      id = R.id.urgentConfirmTv;
      TextView urgentConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (urgentConfirmTv == null) {
        break missingId;
      }

      id = R.id.urgentCreateRl;
      RelativeLayout urgentCreateRl = ViewBindings.findChildViewById(rootView, id);
      if (urgentCreateRl == null) {
        break missingId;
      }

      id = R.id.urgentOptRl;
      RelativeLayout urgentOptRl = ViewBindings.findChildViewById(rootView, id);
      if (urgentOptRl == null) {
        break missingId;
      }

      id = R.id.urgentRl;
      RelativeLayout urgentRl = ViewBindings.findChildViewById(rootView, id);
      if (urgentRl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new KimUiUnreadMemberListFragmentBinding((LinearLayout) rootView, unreadMemberListView,
          urgentCancelTv, urgentConfirmTv, urgentCreateRl, urgentOptRl, urgentRl);
    }
    // Lookups run in field order and stop at the first absent view, so with urgentCancelTv and
    // urgentOptRl both absent the message names only urgentCancelTv's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
