/*
 * Binds the kim_ui_at_someone_fragment layout, giving typed access to its member list view and
 * title bar under a ConstraintLayout root. Callers either use an inflate overload, which inflates
 * and then calls bind, or call bind on a view they already have. bind checks memberListView first
 * and titleBar second and throws on the first one it cannot find. As a result, any binding it
 * returns holds both views.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.ui.member.list.KMemberListView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiAtSomeoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KMemberListView memberListView;

  @NonNull
  public final KCommonTitleBarView titleBar;

  private KimUiAtSomeoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KMemberListView memberListView, @NonNull KCommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.memberListView = memberListView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAtSomeoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAtSomeoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root keeps layout params derived from the parent but is
    // returned unattached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.kim_ui_at_someone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAtSomeoneFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.memberListView;
      KMemberListView memberListView = ViewBindings.findChildViewById(rootView, id);
      if (memberListView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      KCommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a ConstraintLayout
      // but has both children therefore fails here with ClassCastException.
      return new KimUiAtSomeoneFragmentBinding((ConstraintLayout) rootView, memberListView,
          titleBar);
    }
    // If both children are missing, only memberListView's id is named, because its check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
