/*
 * Wraps the collect_layout_bookmarks layout, whose root is a LinearLayout, giving typed access to
 * a RecyclerView list, three AppCompatImageView fields, a bottom divider and an inner bookMarkRoot
 * ConstraintLayout. inflate creates the tree and passes it to bind, which resolves six required
 * child ids in order and throws, naming the first one it cannot find. No field here is the root
 * itself; bookMarkRoot is a separate child found by id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

/**
 * Construction is private; bind is the one place that calls the constructor, after every lookup
 * has succeeded.
 */
public final class CollectLayoutBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bookMarkBeforeMore;

  @NonNull
  public final RecyclerView bookMarkList;

  @NonNull
  public final ConstraintLayout bookMarkRoot;

  @NonNull
  public final AppCompatImageView bookmarkAdd;

  @NonNull
  public final View bookmarkBottomDivider;

  @NonNull
  public final AppCompatImageView bookmarkMore;

  private CollectLayoutBookmarksBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bookMarkBeforeMore, @NonNull RecyclerView bookMarkList,
      @NonNull ConstraintLayout bookMarkRoot, @NonNull AppCompatImageView bookmarkAdd,
      @NonNull View bookmarkBottomDivider, @NonNull AppCompatImageView bookmarkMore) {
    this.rootView = rootView;
    this.bookMarkBeforeMore = bookMarkBeforeMore;
    this.bookMarkList = bookMarkList;
    this.bookMarkRoot = bookMarkRoot;
    this.bookmarkAdd = bookmarkAdd;
    this.bookmarkBottomDivider = bookmarkBottomDivider;
    this.bookmarkMore = bookmarkMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectLayoutBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectLayoutBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true the view is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.collect_layout_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectLayoutBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control breaks out here to the error path, with id still set to
    // the id that failed.
    missingId: {
      id = R.id.book_mark_before_more;
      AppCompatImageView bookMarkBeforeMore = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkBeforeMore == null) {
        break missingId;
      }

      id = R.id.book_mark_list;
      RecyclerView bookMarkList = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkList == null) {
        break missingId;
      }

      id = R.id.bookMark_root;
      ConstraintLayout bookMarkRoot = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkRoot == null) {
        break missingId;
      }

      id = R.id.bookmark_add;
      AppCompatImageView bookmarkAdd = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkAdd == null) {
        break missingId;
      }

      id = R.id.bookmark_bottom_divider;
      View bookmarkBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBottomDivider == null) {
        break missingId;
      }

      id = R.id.bookmark_more;
      AppCompatImageView bookmarkMore = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkMore == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only here, so a root of another type throws
      // ClassCastException only after all six children were found.
      return new CollectLayoutBookmarksBinding((LinearLayout) rootView, bookMarkBeforeMore,
          bookMarkList, bookMarkRoot, bookmarkAdd, bookmarkBottomDivider, bookmarkMore);
    }
    // For a missing bookmark_more, the message ends with its resource name, in the form
    // <package>:id/bookmark_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
