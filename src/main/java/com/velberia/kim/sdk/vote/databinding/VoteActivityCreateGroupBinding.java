/*
 * Wraps the vote_activity_create_group layout, a LinearLayout root holding appbar and
 * recyclerview, in one object with typed final fields. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated view to bind. Both paths end in bind,
 * which looks up each required child by id. It builds the object only when all are present, and
 * otherwise throws with the missing id's resource name.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class VoteActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private VoteActivityCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes against a
    // container, so the root gets default layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new VoteActivityCreateGroupBinding((LinearLayout) rootView, appbar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
