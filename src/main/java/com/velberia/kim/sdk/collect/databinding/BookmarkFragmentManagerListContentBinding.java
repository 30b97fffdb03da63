/*
 * Binds a LinearLayout root and one RecyclerView child into typed, non-null fields. The root also
 * fills a second field, so only one lookup can fail. inflate creates the tree and passes it to
 * bind, which throws a NullPointerException naming the list's id when the RecyclerView is absent.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentManagerListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookmarkFragmentList;

  /**
   * This is the same object that getRoot() returns, not a separate child.
   */
  @NonNull
  public final LinearLayout bookmarkFragmentMoreRoot;

  private BookmarkFragmentManagerListContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookmarkFragmentList,
      @NonNull LinearLayout bookmarkFragmentMoreRoot) {
    this.rootView = rootView;
    this.bookmarkFragmentList = bookmarkFragmentList;
    this.bookmarkFragmentMoreRoot = bookmarkFragmentMoreRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentManagerListContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentManagerListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bookmark_fragment_manager_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentManagerListContentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bookmark_fragment_list;
      RecyclerView bookmarkFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkFragmentList == null) {
        break missingId;
      }

      // The root fills this field directly because findChildViewById skips the view it is called
      // on. This step cannot miss, so id is left unchanged. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout bookmarkFragmentMoreRoot = (LinearLayout) rootView;

      return new BookmarkFragmentManagerListContentBinding((LinearLayout) rootView,
          bookmarkFragmentList, bookmarkFragmentMoreRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
