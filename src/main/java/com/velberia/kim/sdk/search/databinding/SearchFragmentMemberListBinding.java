/*
 * Binds the member list search fragment layout. Its ConstraintLayout root holds a CommonTitleBar,
 * a SearchBarView, a mask view, two divider views, a RecyclerView of members, a RecyclerView of
 * search results and an empty-result text. `inflate` loads the layout and hands it to `bind`.
 * `bind` looks up eight children by id in field order and throws with the resource name of the
 * first one missing. `messageRoot` is the root itself, so it matches `getRoot`.
 */
package com.velberia.kim.sdk.search.databinding;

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

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

/**
 * The constructor is private, so instances come only from `bind`, and every field has been checked
 * non-null.
 */
public final class SearchFragmentMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Typed as plain View, so any view class carrying this id in the layout is accepted.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final View searchBarDiv;

  /**
   * Bound from its own id, search_bar_div1, distinct from search_bar_div, so the two fields hold
   * different views.
   */
  @NonNull
  public final View searchBarDiv1;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final TextView tvSearchEmpty;

  private SearchFragmentMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull View mask, @NonNull ConstraintLayout messageRoot,
      @NonNull RecyclerView rvMember, @NonNull SearchBarView searchBar,
      @NonNull View searchBarDiv, @NonNull View searchBarDiv1, @NonNull RecyclerView searchResult,
      @NonNull TextView tvSearchEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mask = mask;
    this.messageRoot = messageRoot;
    this.rvMember = rvMember;
    this.searchBar = searchBar;
    this.searchBarDiv = searchBarDiv;
    this.searchBarDiv1 = searchBarDiv1;
    this.searchResult = searchResult;
    this.tvSearchEmpty = tvSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params. A true
   * `attachToParent` with a null parent fails at `addView`.
   */
  @NonNull
  public static SearchFragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id, and ClassCastException when the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static SearchFragmentMemberListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      id = R.id.appbar;
      // `findChildViewById` casts to the declared type, so a view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // There is no lookup for `messageRoot`; the root is cast directly. A root of another type
      // throws here, after `appbar` and `mask` were found.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Example: if everything up to `search_bar` exists but search_bar_div is absent, `id` holds
      // `R.id.search_bar_div` at the break. The message then names that id, not search_bar_div1.
      id = R.id.search_bar_div;
      View searchBarDiv = ViewBindings.findChildViewById(rootView, id);
      if (searchBarDiv == null) {
        break missingId;
      }

      id = R.id.search_bar_div1;
      View searchBarDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (searchBarDiv1 == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is passed as both `rootView` and
      // `messageRoot`.
      return new SearchFragmentMemberListBinding((ConstraintLayout) rootView, appbar, mask,
          messageRoot, rvMember, searchBar, searchBarDiv, searchBarDiv1, searchResult,
          tvSearchEmpty);
    }
    // `getResourceName` turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
