/*
 * Inflates group_fragment_contacts_picker and binds fourteen views under a ConstraintLayout root:
 * a title bar, a SearchBarView, three RecyclerViews, three TextViews, three plain Views, a
 * FrameLayout, an AppCompatImageView and a Barrier. Both inflate overloads pass the inflated root
 * to bind. bind resolves the fourteen ids in a fixed order and calls the private constructor only
 * when every one is present. All fields are final, so after construction they never change.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class GroupFragmentContactsPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final FrameLayout layoutSelectAll;

  @NonNull
  public final RecyclerView listContacts;

  /**
   * mask, searchBarDiv and searchBarDiv1 are bound as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View mask;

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
  public final TextView text;

  /**
   * The Barrier is a View in the hierarchy, so it is bound and checked like the others; its
   * absence from the layout fails bind just as a missing list would.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvSearchEmpty;

  /**
   * Only bind calls this, after checking each argument against null.
   */
  private GroupFragmentContactsPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull AppCompatImageView checkbox,
      @NonNull FrameLayout layoutSelectAll, @NonNull RecyclerView listContacts, @NonNull View mask,
      @NonNull SearchBarView searchBar, @NonNull View searchBarDiv, @NonNull View searchBarDiv1,
      @NonNull RecyclerView searchResult, @NonNull RecyclerView selectedUserList,
      @NonNull TextView text, @NonNull Barrier topBarrier, @NonNull TextView tvDataEmpty,
      @NonNull TextView tvSearchEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.checkbox = checkbox;
    this.layoutSelectAll = layoutSelectAll;
    this.listContacts = listContacts;
    this.mask = mask;
    this.searchBar = searchBar;
    this.searchBarDiv = searchBarDiv;
    this.searchBarDiv1 = searchBarDiv1;
    this.searchResult = searchResult;
    this.selectedUserList = selectedUserList;
    this.text = text;
    this.topBarrier = topBarrier;
    this.tvDataEmpty = tvDataEmpty;
    this.tvSearchEmpty = tvSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentContactsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentContactsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. A true attachToParent instead triggers the addView
    // below, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.group_fragment_contacts_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentContactsPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, then searches rootView's descendants. The first null breaks out with id
    // left at that step's value, and later ids are not searched.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_select_all;
      FrameLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.list_contacts;
      RecyclerView listContacts = ViewBindings.findChildViewById(rootView, id);
      if (listContacts == null) {
        break missingId;
      }

      // Because the search stops at the first absence, a layout lacking both mask and
      // tv_search_empty is reported as missing mask, the earlier of the two.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      // tv_search_empty is checked last, so its absence is reported only after the thirteen
      // earlier views were all found.
      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // All fourteen checks passed; the cast to ConstraintLayout throws ClassCastException if the
      // layout root has another type.
      return new GroupFragmentContactsPickerBinding((ConstraintLayout) rootView, appbar, checkbox,
          layoutSelectAll, listContacts, mask, searchBar, searchBarDiv, searchBarDiv1, searchResult,
          selectedUserList, text, topBarrier, tvDataEmpty, tvSearchEmpty);
    }
    // getResourceName yields the package-qualified name of id, which is appended to a fixed prefix
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
