/*
 * Gives typed access to the search_fragment_search_in_chat_entry layout. It combines a title bar,
 * a content column, a filter frame, a filter row with badge, label and icon, a title row, a tab
 * list and a view pager. Both inflate overloads lead into bind, which checks the ten required IDs
 * one after another and constructs the binding only if every one resolves. Any absence aborts with
 * a NullPointerException carrying the resource name of the first absent view in that order. After
 * construction, the views are reached through the public final fields, and getRoot yields the
 * LinearLayout root.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ViewPagerFixed;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class SearchFragmentSearchInChatEntryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout contentViewFilter;

  /**
   * ViewBindings.findChildViewById is generic and unchecked, so the cast to WBadgeView takes
   * effect at the assignment in bind. A view of a different class under R.id.filter_cond_unread
   * throws ClassCastException there.
   */
  @NonNull
  public final WBadgeView filterCondUnread;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TextView searchFilter;

  @NonNull
  public final ImageView searchFilterIv;

  @NonNull
  public final ConstraintLayout searchTitle;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final ViewPagerFixed viewPager;

  private SearchFragmentSearchInChatEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout contentView,
      @NonNull FrameLayout contentViewFilter, @NonNull WBadgeView filterCondUnread,
      @NonNull LinearLayout llFilter, @NonNull TextView searchFilter,
      @NonNull ImageView searchFilterIv, @NonNull ConstraintLayout searchTitle,
      @NonNull RecyclerView tabList, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentView = contentView;
    this.contentViewFilter = contentViewFilter;
    this.filterCondUnread = filterCondUnread;
    this.llFilter = llFilter;
    this.searchFilter = searchFilter;
    this.searchFilterIv = searchFilterIv;
    this.searchTitle = searchTitle;
    this.tabList = tabList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the returned root has no parent and no parent
   * layout params.
   */
  @NonNull
  public static SearchFragmentSearchInChatEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Passing parent only supplies layout params, and
    // the explicit addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    // Breaking out skips the return and falls through to the error path with id unchanged. For
    // example, if tab_list is absent, the first eight lookups succeed, id is R.id.tab_list, and
    // the message names that entry.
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

      id = R.id.filter_cond_unread;
      WBadgeView filterCondUnread = ViewBindings.findChildViewById(rootView, id);
      if (filterCondUnread == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.search_filter;
      TextView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.search_filter_iv;
      ImageView searchFilterIv = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterIv == null) {
        break missingId;
      }

      id = R.id.search_title;
      ConstraintLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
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

      // The root is cast only here, after all ten lookups, so an absent child is always reported
      // ahead of a wrong root type.
      return new SearchFragmentSearchInChatEntryBinding((LinearLayout) rootView, appbar,
          contentView, contentViewFilter, filterCondUnread, llFilter, searchFilter, searchFilterIv,
          searchTitle, tabList, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
