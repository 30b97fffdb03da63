/*
 * Inflates the chat_fragment_all_app layout and keeps typed references to its title bar, its tab
 * and pager views and their containers. Both inflate overloads lead to bind, the sole place
 * instances are built. bind requires every view and throws a NullPointerException naming the first
 * id it cannot find. bind casts the root to ConstraintLayout, so the layout's root must be one.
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
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class ChatFragmentAllAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout appsGroupLl;

  @NonNull
  public final FrameLayout fragmentAllApp;

  @NonNull
  public final TabLayout tabLayoutApps;

  @NonNull
  public final ViewPager2 viewPagerApps;

  private ChatFragmentAllAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout appsGroupLl,
      @NonNull FrameLayout fragmentAllApp, @NonNull TabLayout tabLayoutApps,
      @NonNull ViewPager2 viewPagerApps) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.appsGroupLl = appsGroupLl;
    this.fragmentAllApp = fragmentAllApp;
    this.tabLayoutApps = tabLayoutApps;
    this.viewPagerApps = viewPagerApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentAllAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentAllAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; with a non-null
    // parent it still picks up that parent's layout params.
    View root = inflater.inflate(R.layout.chat_fragment_all_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentAllAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each check either moves on to the next id or breaks to the throw after this block, so the
    // return is reached only when all five views exist.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apps_group_ll;
      LinearLayout appsGroupLl = ViewBindings.findChildViewById(rootView, id);
      if (appsGroupLl == null) {
        break missingId;
      }

      id = R.id.fragment_all_app;
      FrameLayout fragmentAllApp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllApp == null) {
        break missingId;
      }

      id = R.id.tab_layout_apps;
      // Both tab_layout_apps and view_pager_apps are required; a layout lacking either fails bind
      // rather than leaving a null field.
      TabLayout tabLayoutApps = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutApps == null) {
        break missingId;
      }

      id = R.id.view_pager_apps;
      ViewPager2 viewPagerApps = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerApps == null) {
        break missingId;
      }

      return new ChatFragmentAllAppBinding((ConstraintLayout) rootView, appbar, appsGroupLl,
          fragmentAllApp, tabLayoutApps, viewPagerApps);
    }
    // Builds the message from id's full resource name. For example, a missing fragment_all_app
    // after appbar and apps_group_ll succeed yields that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
