/*
 * Binds a list, a cancel row with its text and a divider to typed fields over a LinearLayout root.
 * bind looks up four children in a fixed order and returns a binding, or throws, naming the first
 * one absent. bookmarkFragmentMoreRoot is the root itself, so it needs no lookup. The two inflate
 * overloads differ only in whether a parent supplies layout parameters and receives the root.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentAddListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookmarkFragmentList;

  /**
   * Holds the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout bookmarkFragmentMoreRoot;

  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final View split2;

  private BookmarkFragmentAddListContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookmarkFragmentList, @NonNull LinearLayout bookmarkFragmentMoreRoot,
      @NonNull LinearLayout cancelLl, @NonNull AppCompatTextView cancelTv, @NonNull View split2) {
    this.rootView = rootView;
    this.bookmarkFragmentList = bookmarkFragmentList;
    this.bookmarkFragmentMoreRoot = bookmarkFragmentMoreRoot;
    this.cancelLl = cancelLl;
    this.cancelTv = cancelTv;
    this.split2 = split2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentAddListContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentAddListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, because bind casts it twice; any other type makes
    // bind throw ClassCastException.
    View root = inflater.inflate(R.layout.bookmark_fragment_add_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentAddListContentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bookmark_fragment_list;
      RecyclerView bookmarkFragmentList = ViewBindings.findChildViewById(rootView, id);
      // The list is checked first, so a layout missing both the list and the cancel row reports
      // the list.
      if (bookmarkFragmentList == null) {
        break missingId;
      }

      // Taken from the root between lookups; it cannot fail a null check, so it never appears in
      // the error message.
      LinearLayout bookmarkFragmentMoreRoot = (LinearLayout) rootView;

      id = R.id.cancelLl;
      LinearLayout cancelLl = ViewBindings.findChildViewById(rootView, id);
      if (cancelLl == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.split2;
      // split2 accepts any View subtype carrying this id.
      View split2 = ViewBindings.findChildViewById(rootView, id);
      if (split2 == null) {
        break missingId;
      }

      return new BookmarkFragmentAddListContentBinding((LinearLayout) rootView, bookmarkFragmentList,
          bookmarkFragmentMoreRoot, cancelLl, cancelTv, split2);
    }
    // Example: with the list, cancelLl and cancelTv found but split2 absent, id is left as
    // R.id.split2 and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
