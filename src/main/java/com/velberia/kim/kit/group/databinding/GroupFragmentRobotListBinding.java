/*
 * Holds the robot-list screen's views under a root LinearLayout: a title bar, a RecyclerView and
 * two LinearLayout panels. inflate builds the tree and passes its root to bind, which finds the
 * four children by ID in order and throws on the first missing one.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupFragmentRobotListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout networkErrorView;

  private GroupFragmentRobotListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView list, @NonNull LinearLayout networkErrorView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyView = emptyView;
    this.list = list;
    this.networkErrorView = networkErrorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentRobotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentRobotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new LinearLayout rather than the
    // parent. The parent, which must be non-null when attachToParent is true, is joined by addView
    // below.
    View root = inflater.inflate(R.layout.group_fragment_robot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentRobotListBinding bind(@NonNull View rootView) {
    int id;
    // If list is absent, the break leaves id at R.id.list and skips the network_error_view lookup,
    // so the message names list.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.network_error_view;
      LinearLayout networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; any other type throws
      // ClassCastException here.
      return new GroupFragmentRobotListBinding((LinearLayout) rootView, appbar, emptyView, list,
          networkErrorView);
    }
    // Reached only via break; the resource name turns the numeric ID into readable text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
