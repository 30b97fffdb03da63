/*
 * Holds typed references to the views of the search_fragment_search_app_main_entry layout: a title
 * bar, a content container, a filter frame and a view pager. Both inflate methods end in bind, and
 * bind can also take a root inflated elsewhere. bind looks up each required view by ID in a fixed
 * order. It throws with the resource name of the first one it cannot find, so a constructed
 * instance never holds a null view.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ViewPagerFixed;

public final class SearchFragmentSearchAppMainEntryBinding implements ViewBinding {

  /**
   * The root passed to bind, cast to LinearLayout there, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout contentViewFilter;

  @NonNull
  public final ViewPagerFixed viewPager;

  private SearchFragmentSearchAppMainEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout contentView,
      @NonNull FrameLayout contentViewFilter, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentView = contentView;
    this.contentViewFilter = contentViewFilter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchAppMainEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so parent only supplies layout params and addView does the
   * attaching; attachToParent may be true only when parent is non-null, since addView is called on
   * it.
   */
  @NonNull
  public static SearchFragmentSearchAppMainEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_search_app_main_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchAppMainEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. For example, if
    // content_view is absent, appbar was found, id still equals R.id.content_view, and the
    // exception names that entry.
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

      id = R.id.view_pager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchFragmentSearchAppMainEntryBinding((LinearLayout) rootView, appbar,
          contentView, contentViewFilter, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
