/*
 * Binds the item_searchbar_new layout to typed fields for a clear icon, an editable search field
 * and the bar. inflate builds the tree and delegates to bind. bind requires both children to be
 * present and uses the LinearLayout root as searchBar. The first missing child aborts binding with
 * a NullPointerException that carries its resource name.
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

public final class ItemSearchbarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchBar;

  private ItemSearchbarNewBinding(@NonNull LinearLayout rootView,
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
  public static ItemSearchbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchbarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the step below, so the returned view is the layout
    // root.
    View root = inflater.inflate(R.layout.item_searchbar_new, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchbarNewBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the failure message can name it.
    int id;
    missingId: {
      // The clear icon is checked first, so if both children are missing, only its id is reported.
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

      // The root is reused as searchBar without a lookup, so both fields refer to the same view.
      LinearLayout searchBar = (LinearLayout) rootView;

      return new ItemSearchbarNewBinding((LinearLayout) rootView, ivClearSearch, search,
          searchBar);
    }
    // Reached only after a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
