/*
 * Binds the add-main-tab-bar layout: a ConstraintLayout root that holds an apps group, two frames,
 * a search bar, and a tab layout paired with a ViewPager2. The inflate overloads funnel into bind,
 * which checks six children in declaration order and builds the binding only when all of them
 * exist. The root is also exposed as container.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class KimUiLayoutAddMainTabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appsGroupLl;

  /**
   * Same object as rootView, taken from the root rather than found among its children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fragmentAllApp;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TabLayout tabLayoutApps;

  @NonNull
  public final ViewPager2 viewPagerApps;

  private KimUiLayoutAddMainTabBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appsGroupLl, @NonNull ConstraintLayout container,
      @NonNull FrameLayout fragmentAllApp, @NonNull SearchBarView searchBar,
      @NonNull FrameLayout searchContainer, @NonNull TabLayout tabLayoutApps,
      @NonNull ViewPager2 viewPagerApps) {
    this.rootView = rootView;
    this.appsGroupLl = appsGroupLl;
    this.container = container;
    this.fragmentAllApp = fragmentAllApp;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.tabLayoutApps = tabLayoutApps;
    this.viewPagerApps = viewPagerApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutAddMainTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutAddMainTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated root instead of the parent, which bind requires. The parent, when
    // given, still supplies layout params, and addView attaches the root only on request.
    View root = inflater.inflate(R.layout.kim_ui_layout_add_main_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutAddMainTabBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.apps_group_ll;
      LinearLayout appsGroupLl = ViewBindings.findChildViewById(rootView, id);
      if (appsGroupLl == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only below the given view
      // and so cannot return the root. For the same reason, a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // fragmentAllApp and searchContainer share the FrameLayout type. A swapped ID or constructor
      // argument would still compile, so keep each lookup paired with its own field.
      id = R.id.fragment_all_app;
      FrameLayout fragmentAllApp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllApp == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout_apps;
      TabLayout tabLayoutApps = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutApps == null) {
        break missingId;
      }

      id = R.id.view_pager_apps;
      ViewPager2 viewPagerApps = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerApps == null) {
        break missingId;
      }

      // Argument order matches the constructor; rootView and container are the same view.
      return new KimUiLayoutAddMainTabBarBinding((ConstraintLayout) rootView, appsGroupLl,
          container, fragmentAllApp, searchBar, searchContainer, tabLayoutApps, viewPagerApps);
    }
    // id names whichever of the six lookups failed first. For example, it holds R.id.search_bar
    // when the apps group and fragment_all_app exist but the search bar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
