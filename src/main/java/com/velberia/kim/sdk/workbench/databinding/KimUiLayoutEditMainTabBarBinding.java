/*
 * Holds typed, non-null references to the twelve id-bearing views of the
 * kim_ui_layout_edit_main_tab_bar layout, plus its ConstraintLayout root. Both inflate overloads
 * create the tree and pass it to bind. bind resolves every id in a fixed order before the private
 * constructor runs, so a binding either has all twelve views or is never created. The fields are
 * final and are set only by that constructor, so they keep pointing at the views found during
 * binding for the life of the object.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiLayoutEditMainTabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addMoreContainer;

  @NonNull
  public final TextView counterMore;

  @NonNull
  public final TextView counterNavigation;

  /**
   * Typed as plain View, so whatever view class carries edit_area_more is accepted; callers get
   * only the base View API from this field.
   */
  @NonNull
  public final View editAreaMore;

  @NonNull
  public final View editAreaNavigation;

  @NonNull
  public final TextView editTip;

  @NonNull
  public final FrameLayout editTipContainer;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvMore;

  /**
   * The lookup result is assigned to a CommonTitleBar variable, so the view with id title_bar must
   * be that class or a subclass, or bind fails there with a ClassCastException.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final TextView titleNavigation;

  private KimUiLayoutEditMainTabBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addMoreContainer, @NonNull TextView counterMore,
      @NonNull TextView counterNavigation, @NonNull View editAreaMore,
      @NonNull View editAreaNavigation, @NonNull TextView editTip,
      @NonNull FrameLayout editTipContainer, @NonNull RecyclerView rvMain,
      @NonNull RecyclerView rvMore, @NonNull CommonTitleBar titleBar,
      @NonNull TextView titleMore, @NonNull TextView titleNavigation) {
    this.rootView = rootView;
    this.addMoreContainer = addMoreContainer;
    this.counterMore = counterMore;
    this.counterNavigation = counterNavigation;
    this.editAreaMore = editAreaMore;
    this.editAreaNavigation = editAreaNavigation;
    this.editTip = editTip;
    this.editTipContainer = editTipContainer;
    this.rvMain = rvMain;
    this.rvMore = rvMore;
    this.titleBar = titleBar;
    this.titleMore = titleMore;
    this.titleNavigation = titleNavigation;
  }

  /**
   * Returns the ConstraintLayout root, narrowing the View return type of the ViewBinding interface
   * method so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent at
   * this point.
   */
  @NonNull
  public static KimUiLayoutEditMainTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutEditMainTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given; the parent only informs the
    // root's layout params. The optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_layout_edit_main_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order the fields are declared, and checking stops at the first one not
   * found. For example, if both counter_more and rv_main were absent, only counter_more would be
   * named in the exception.
   */
  @NonNull
  public static KimUiLayoutEditMainTabBarBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_more_container;
      FrameLayout addMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMoreContainer == null) {
        break missingId;
      }

      id = R.id.counter_more;
      TextView counterMore = ViewBindings.findChildViewById(rootView, id);
      if (counterMore == null) {
        break missingId;
      }

      id = R.id.counter_navigation;
      TextView counterNavigation = ViewBindings.findChildViewById(rootView, id);
      if (counterNavigation == null) {
        break missingId;
      }

      id = R.id.edit_area_more;
      View editAreaMore = ViewBindings.findChildViewById(rootView, id);
      if (editAreaMore == null) {
        break missingId;
      }

      id = R.id.edit_area_navigation;
      View editAreaNavigation = ViewBindings.findChildViewById(rootView, id);
      if (editAreaNavigation == null) {
        break missingId;
      }

      id = R.id.edit_tip;
      TextView editTip = ViewBindings.findChildViewById(rootView, id);
      if (editTip == null) {
        break missingId;
      }

      id = R.id.edit_tip_container;
      FrameLayout editTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTipContainer == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_more;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = R.id.title_navigation;
      TextView titleNavigation = ViewBindings.findChildViewById(rootView, id);
      if (titleNavigation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twelve lookups succeed, so a
      // wrong root type shows up as a ClassCastException only when no id is missing.
      return new KimUiLayoutEditMainTabBarBinding((ConstraintLayout) rootView, addMoreContainer,
          counterMore, counterNavigation, editAreaMore, editAreaNavigation, editTip,
          editTipContainer, rvMain, rvMore, titleBar, titleMore, titleNavigation);
    }
    // getResourceName returns the full package:type/entry form of the id, so a missing
    // title_navigation gives a message ending in id/title_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
