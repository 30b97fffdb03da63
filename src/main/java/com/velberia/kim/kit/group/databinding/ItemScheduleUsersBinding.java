/*
 * Wraps the item_schedule_users layout and exposes its ConstraintLayout root as clUsers and its
 * Flow helper as flow. inflate builds the view tree and passes it to bind. bind resolves the
 * single required child by id and throws if it is absent.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class ItemScheduleUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root itself, because bind stores the same cast view in both rootView and
   * clUsers.
   */
  @NonNull
  public final ConstraintLayout clUsers;

  @NonNull
  public final Flow flow;

  private ItemScheduleUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUsers, @NonNull Flow flow) {
    this.rootView = rootView;
    this.clUsers = clUsers;
    this.flow = flow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root gets layout params derived from the parent but is not
    // attached. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_schedule_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before the flow lookup runs.
      ConstraintLayout clUsers = (ConstraintLayout) rootView;

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      return new ItemScheduleUsersBinding((ConstraintLayout) rootView, clUsers, flow);
    }
    // This line is reached only when the flow child is missing, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
