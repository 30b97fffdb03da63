/*
 * Holds typed references to the workbench fragment layout's root ConstraintLayout and five
 * required child views: a title bar, a list, a title text, an app grid and a banner. Both inflate
 * overloads end in bind, which resolves every child once and throws if one is absent, so a
 * returned binding always has every field set. The references never change afterward.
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

import com.velberia.kim.sdk.webapp.ui.workbench.banner.WorkBannerView;
import com.velberia.kim.sdk.webapp.widget.AppGridLayout;
import com.velberia.kim.sdk.workbench.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiFragmentWorkbenchBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KCommonTitleBarView appbar;

  @NonNull
  public final RecyclerView apps;

  @NonNull
  public final TextView commonAppTitle;

  @NonNull
  public final AppGridLayout residentAppGridlayout;

  @NonNull
  public final WorkBannerView workBannerView;

  private KimUiFragmentWorkbenchBinding(@NonNull ConstraintLayout rootView,
      @NonNull KCommonTitleBarView appbar, @NonNull RecyclerView apps,
      @NonNull TextView commonAppTitle, @NonNull AppGridLayout residentAppGridlayout,
      @NonNull WorkBannerView workBannerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.apps = apps;
    this.commonAppTitle = commonAppTitle;
    this.residentAppGridlayout = residentAppGridlayout;
    this.workBannerView = workBannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this is the same
   * as calling the three-argument overload with null and false.
   */
  @NonNull
  public static KimUiFragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. With false the inflater returns the layout's own
    // root, which bind needs, and a non-null parent still supplies layout params; the view is then
    // added by hand.
    View root = inflater.inflate(R.layout.kim_ui_fragment_workbench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentWorkbenchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbar;
      KCommonTitleBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apps;
      RecyclerView apps = ViewBindings.findChildViewById(rootView, id);
      if (apps == null) {
        break missingId;
      }

      id = R.id.common_app_title;
      TextView commonAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonAppTitle == null) {
        break missingId;
      }

      id = R.id.resident_app_gridlayout;
      AppGridLayout residentAppGridlayout = ViewBindings.findChildViewById(rootView, id);
      if (residentAppGridlayout == null) {
        break missingId;
      }

      id = R.id.work_banner_view;
      WorkBannerView workBannerView = ViewBindings.findChildViewById(rootView, id);
      if (workBannerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind does not have a
      // ConstraintLayout at its root.
      return new KimUiFragmentWorkbenchBinding((ConstraintLayout) rootView, appbar, apps,
          commonAppTitle, residentAppGridlayout, workBannerView);
    }
    // Reached only by break, with id holding the ID of the lookup that returned null. For example,
    // it holds R.id.apps when the title bar was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
