/*
 * Builds a typed holder for the member-list screen under a root ConstraintLayout. The screen holds
 * a title bar, a search bar with two divider views, three RecyclerViews, a mask view and an
 * empty-search TextView. inflate creates the tree and defers to bind, which resolves each child by
 * ID and stops at the first one not found. One field, messageRoot, is not looked up but set from
 * the root itself, so it and rootView refer to the same view.
 */
package com.velberia.kim.kit.group.databinding;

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

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class GroupFragmentMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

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

  @NonNull
  public final View searchBarDiv1;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final RecyclerView selectedUserList;

  @NonNull
  public final TextView tvSearchEmpty;

  /**
   * messageRoot and rootView receive the same object from bind, so changes made through either
   * field show in the other.
   */
  private GroupFragmentMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull View mask, @NonNull ConstraintLayout messageRoot,
      @NonNull RecyclerView rvMember, @NonNull SearchBarView searchBar,
      @NonNull View searchBarDiv, @NonNull View searchBarDiv1, @NonNull RecyclerView searchResult,
      @NonNull RecyclerView selectedUserList, @NonNull TextView tvSearchEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mask = mask;
    this.messageRoot = messageRoot;
    this.rvMember = rvMember;
    this.searchBar = searchBar;
    this.searchBarDiv = searchBarDiv;
    this.searchBarDiv1 = searchBarDiv1;
    this.searchResult = searchResult;
    this.selectedUserList = selectedUserList;
    this.tvSearchEmpty = tvSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand below rather than by the inflater, so root is always the inflated
    // ConstraintLayout tree and not the parent.
    View root = inflater.inflate(R.layout.group_fragment_member_list, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this block on the first null with id still set to the missing view's
    // ID, so only one absent view is ever reported per call.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The root view itself is the message root
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      // Once appbar and mask are found, the cast above runs before the remaining lookups. A root
      // that is not a ConstraintLayout therefore fails with ClassCastException ahead of any
      // missing-view error for rv_member or later views.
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

      id = R.id.selected_user_list;
      RecyclerView selectedUserList = ViewBindings.findChildViewById(rootView, id);
      if (selectedUserList == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts succeed or fail together, since they apply
      // to the same object.
      return new GroupFragmentMemberListBinding((ConstraintLayout) rootView, appbar, mask,
          messageRoot, rvMember, searchBar, searchBarDiv, searchBarDiv1, searchResult,
          selectedUserList, tvSearchEmpty);
    }
    // getResourceName yields package:id/entry, so a missing search_result gives a message ending
    // in id/search_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
