/*
 * Gives typed access to the views of layout search_item_search_title, whose root is a FrameLayout.
 * bind finds the div and title children by id and throws a NullPointerException naming the first
 * one that is missing. Both inflate overloads route through bind.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchItemSearchTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final TextView title;

  private SearchItemSearchTitleBinding(@NonNull FrameLayout rootView, @NonNull View div,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.div = div;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the returned view is the layout root; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.search_item_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if div is found but title is not, the error names
    // R.id.title.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new SearchItemSearchTitleBinding((FrameLayout) rootView, div, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
