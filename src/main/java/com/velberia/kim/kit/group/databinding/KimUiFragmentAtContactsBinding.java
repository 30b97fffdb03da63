/*
 * Binds the kim_ui_fragment_at_contacts layout, whose ConstraintLayout root holds a title bar, a
 * search bar with a divider, a member list, a search result list, a mask view and two empty-state
 * texts. inflate builds the tree from the resource, optionally adds it to a parent, and then calls
 * bind. bind fetches the eight children by id and passes them to the private constructor. A
 * missing id stops bind with a NullPointerException naming that id, so the ids and types here must
 * track the layout.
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
import com.velberia.kim.kit.group.ui.member.list.KMemberListView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class KimUiFragmentAtContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Bound as a plain View, so a view of any type declared under this id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final KMemberListView memberListView;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final View searchBarDiv1;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvSearchEmpty;

  private KimUiFragmentAtContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull View mask, @NonNull KMemberListView memberListView,
      @NonNull SearchBarView searchBar, @NonNull View searchBarDiv1,
      @NonNull RecyclerView searchResult, @NonNull TextView tvDataEmpty,
      @NonNull TextView tvSearchEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mask = mask;
    this.memberListView = memberListView;
    this.searchBar = searchBar;
    this.searchBarDiv1 = searchBarDiv1;
    this.searchResult = searchResult;
    this.tvDataEmpty = tvDataEmpty;
    this.tvSearchEmpty = tvSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiFragmentAtContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentAtContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; when it is false, parent only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.kim_ui_fragment_at_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentAtContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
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

      id = R.id.memberListView;
      KMemberListView memberListView = ViewBindings.findChildViewById(rootView, id);
      if (memberListView == null) {
        break missingId;
      }

      // Several resource ids here use snake_case names such as search_bar, while the fields use
      // camelCase; renaming an id in the layout requires changing the matching R.id reference.
      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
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

      id = R.id.tv_data_empty;
      TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new KimUiFragmentAtContactsBinding((ConstraintLayout) rootView, appbar, mask,
          memberListView, searchBar, searchBarDiv1, searchResult, tvDataEmpty, tvSearchEmpty);
    }
    // id still holds the value from the failed lookup, since every break happens right after that
    // value is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
