/*
 * Inflates the group_fragment_add_robot_tab layout and holds typed references to its
 * ConstraintLayout root, a CommonTitleBar, a ViewPager2 and a RecyclerView. Both inflate overloads
 * end in bind. bind resolves every child by id and builds the instance through the private
 * constructor, so a caller only ever receives a binding whose view fields are all set.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupFragmentAddRobotTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbarTop;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView tabList;

  private GroupFragmentAddRobotTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbarTop, @NonNull ViewPager2 pager,
      @NonNull RecyclerView tabList) {
    this.rootView = rootView;
    this.appbarTop = appbarTop;
    this.pager = pager;
    this.tabList = tabList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentAddRobotTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentAddRobotTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout parameters without attaching the
    // root. Attaching happens explicitly below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.group_fragment_add_robot_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentAddRobotTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.appbarTop;
      CommonTitleBar appbarTop = ViewBindings.findChildViewById(rootView, id);
      if (appbarTop == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new GroupFragmentAddRobotTabBinding((ConstraintLayout) rootView, appbarTop, pager,
          tabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
