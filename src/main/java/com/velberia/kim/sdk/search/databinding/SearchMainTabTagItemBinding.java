/*
 * Binds the search_main_tab_tag_item layout, whose FrameLayout root doubles as the item container,
 * to a hint view and a tag-name TextView. inflate passes the created root to bind. bind casts the
 * root for the container field, looks up the two children, and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class SearchMainTabTagItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout llItemAll;

  @NonNull
  public final View tagHint;

  @NonNull
  public final TextView tagNameTv;

  private SearchMainTabTagItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llItemAll, @NonNull View tagHint, @NonNull TextView tagNameTv) {
    this.rootView = rootView;
    this.llItemAll = llItemAll;
    this.tagHint = tagHint;
    this.tagNameTv = tagNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainTabTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainTabTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_main_tab_tag_item, parent, false);
    // Attaching happens here, after inflation, and requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainTabTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, with no id lookup, so this field can never trigger the
      // missing-view error. A non-FrameLayout root throws ClassCastException here, before any
      // child lookup.
      FrameLayout llItemAll = (FrameLayout) rootView;

      // id is first assigned here, so it is always set before any break can reach the error path.
      id = R.id.tag_hint;
      View tagHint = ViewBindings.findChildViewById(rootView, id);
      if (tagHint == null) {
        break missingId;
      }

      id = R.id.tag_name_tv;
      TextView tagNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTv == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as llItemAll, so getRoot() and llItemAll
      // return the same view.
      return new SearchMainTabTagItemBinding((FrameLayout) rootView, llItemAll, tagHint, tagNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
