/*
 * Binds the search entry screen layout: a title bar, a content column, a filter frame, a
 * RecyclerView of tabs and a pager. Both inflate overloads lead to bind. bind fetches the five
 * children by id and either returns a fully filled instance or throws, naming the first missing
 * id. The fields are final and public, so callers read views straight off the instance.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ViewPagerFixed;

public final class SearchFragmentSearchMainEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout contentViewFilter;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final ViewPagerFixed viewPager;

  private SearchFragmentSearchMainEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout contentView,
      @NonNull FrameLayout contentViewFilter, @NonNull RecyclerView tabList,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentView = contentView;
    this.contentViewFilter = contentViewFilter;
    this.tabList = tabList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchMainEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchMainEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view separately keeps the return value the layout root, because passing true to
    // inflate would return the parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.search_fragment_search_main_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchMainEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view; id then holds that view's id
    // for the message after the block.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.content_view_filter;
      FrameLayout contentViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (contentViewFilter == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchFragmentSearchMainEntryBinding((LinearLayout) rootView, appbar, contentView,
          contentViewFilter, tabList, viewPager);
    }
    // Example: a layout lacking view_pager passes the first four lookups, leaves id at
    // R.id.view_pager, and the message ends with id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
