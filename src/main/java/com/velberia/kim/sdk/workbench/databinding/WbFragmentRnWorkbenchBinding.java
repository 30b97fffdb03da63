/*
 * Binds the tabbed workbench page: a title bar, a page frame, a sort icon, a background image, and
 * a tab container holding a TabLayout and a bottom divider. inflate delegates to bind after
 * optionally attaching the root to a parent. bind requires seven descendants found in a fixed
 * order and a ConstraintLayout root. The returned object only holds references and does no further
 * work, so tab setup and listeners are left to the caller.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

/**
 * 工作台页面
 */
public final class WbFragmentRnWorkbenchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar ctbWorkbench;

  @NonNull
  public final FrameLayout flWorkbenchPage;

  /**
   * Typed AppCompatImageView rather than ImageView, so the layout must declare a view of that
   * class, or a subclass, under iv_func_sortable.
   */
  @NonNull
  public final AppCompatImageView ivFuncSortable;

  @NonNull
  public final ImageView ivWorkbenchBackground;

  @NonNull
  public final LinearLayout llTabContainer;

  /**
   * Material Components TabLayout; the view declared under tab_workbench must be a TabLayout, or
   * the assignment in bind fails.
   */
  @NonNull
  public final TabLayout tabWorkbench;

  @NonNull
  public final View vTabBottomDivider;

  private WbFragmentRnWorkbenchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar ctbWorkbench, @NonNull FrameLayout flWorkbenchPage,
      @NonNull AppCompatImageView ivFuncSortable, @NonNull ImageView ivWorkbenchBackground,
      @NonNull LinearLayout llTabContainer, @NonNull TabLayout tabWorkbench,
      @NonNull View vTabBottomDivider) {
    this.rootView = rootView;
    this.ctbWorkbench = ctbWorkbench;
    this.flWorkbenchPage = flWorkbenchPage;
    this.ivFuncSortable = ivFuncSortable;
    this.ivWorkbenchBackground = ivWorkbenchBackground;
    this.llTabContainer = llTabContainer;
    this.tabWorkbench = tabWorkbench;
    this.vTabBottomDivider = vTabBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbFragmentRnWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbFragmentRnWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives this layout's root; the parent, when
    // given, only provides layout params until the explicit add below.
    View root = inflater.inflate(R.layout.wb_fragment_rn_workbench, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbFragmentRnWorkbenchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ctb_workbench;
      CommonTitleBar ctbWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (ctbWorkbench == null) {
        break missingId;
      }

      // Example: if fl_workbench_page were absent, only the title bar lookup succeeds, id holds
      // R.id.fl_workbench_page at the break, and the five later lookups are skipped.
      id = R.id.fl_workbench_page;
      FrameLayout flWorkbenchPage = ViewBindings.findChildViewById(rootView, id);
      if (flWorkbenchPage == null) {
        break missingId;
      }

      id = R.id.iv_func_sortable;
      AppCompatImageView ivFuncSortable = ViewBindings.findChildViewById(rootView, id);
      if (ivFuncSortable == null) {
        break missingId;
      }

      id = R.id.iv_workbench_background;
      ImageView ivWorkbenchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkbenchBackground == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_workbench;
      TabLayout tabWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (tabWorkbench == null) {
        break missingId;
      }

      id = R.id.v_tab_bottom_divider;
      View vTabBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTabBottomDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed; a root of another
      // type throws ClassCastException rather than the missing-view exception.
      return new WbFragmentRnWorkbenchBinding((ConstraintLayout) rootView, ctbWorkbench,
          flWorkbenchPage, ivFuncSortable, ivWorkbenchBackground, llTabContainer, tabWorkbench,
          vTabBottomDivider);
    }
    // Reached only via a break; id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
