/*
 * Binds the item_contacts_searchbar layout to typed fields for a clear icon, a search field and
 * the bar itself. inflate creates the view tree and passes it to bind. bind finds the two required
 * children by id, and the root LinearLayout doubles as searchBar. A missing child stops binding
 * with a NullPointerException naming its resource.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class ItemContactsSearchbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchBar;

  private ItemContactsSearchbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClearSearch, @NonNull EditText search,
      @NonNull LinearLayout searchBar) {
    this.rootView = rootView;
    this.ivClearSearch = ivClearSearch;
    this.search = search;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsSearchbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsSearchbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.item_contacts_searchbar, parent, false);
    // Attaching here needs a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsSearchbarBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the error after the block can name it.
    int id;
    missingId: {
      id = R.id.iv_clear_search;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // searchBar is not looked up by id but taken from the root. It therefore always matches
      // getRoot, and the cast fails with a ClassCastException if the root is not a LinearLayout.
      LinearLayout searchBar = (LinearLayout) rootView;

      return new ItemContactsSearchbarBinding((LinearLayout) rootView, ivClearSearch, search,
          searchBar);
    }
    // This is reached only through a break, so id is either the clear-icon id or the search-field
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
