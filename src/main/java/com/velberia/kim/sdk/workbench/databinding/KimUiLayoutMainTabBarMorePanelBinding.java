/*
 * Binds the kim_ui_layout_main_tab_bar_more_panel layout: a ConstraintLayout root with a
 * RecyclerView and two TextViews found by id. The inflate overloads create the tree and forward it
 * to bind. bind casts the root first, then looks up the three child ids in order, and either
 * builds the binding or throws a NullPointerException naming the first id not found.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiLayoutMainTabBarMorePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second reference to the root view itself under its own name, set from the same cast as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clPanel;

  @NonNull
  public final RecyclerView rvNavigationMore;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  private KimUiLayoutMainTabBarMorePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPanel, @NonNull RecyclerView rvNavigationMore,
      @NonNull TextView tvEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPanel = clPanel;
    this.rvNavigationMore = rvNavigationMore;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutMainTabBarMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutMainTabBarMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to the parent is always left to the explicit addView below, never to the inflater.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_layout_main_tab_bar_more_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutMainTabBarMorePanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Unlike the child lookups, the cast comes first. So a root that is not a ConstraintLayout
      // fails with a ClassCastException even when child views are also missing.
      ConstraintLayout clPanel = (ConstraintLayout) rootView;

      id = R.id.rv_navigation_more;
      RecyclerView rvNavigationMore = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigationMore == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new KimUiLayoutMainTabBarMorePanelBinding((ConstraintLayout) rootView, clPanel,
          rvNavigationMore, tvEdit, tvTitle);
    }
    // Reached only through break missingId, when id still holds the lookup that failed. For
    // example, with tv_edit absent, the message names tv_edit and rv_navigation_more is not
    // involved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
