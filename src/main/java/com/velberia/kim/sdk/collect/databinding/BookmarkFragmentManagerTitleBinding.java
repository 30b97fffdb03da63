/*
 * Binds a ConstraintLayout root and its single required TextView child into typed, non-null
 * fields. inflate builds the tree and calls bind, which throws a NullPointerException naming the
 * text view's id if that child is absent.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentManagerTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBookMarkMoreHeadTitle;

  private BookmarkFragmentManagerTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBookMarkMoreHeadTitle) {
    this.rootView = rootView;
    this.tvBookMarkMoreHeadTitle = tvBookMarkMoreHeadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentManagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentManagerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout's own root rather than the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bookmark_fragment_manager_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentManagerTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_book_mark_more_head_title;
      // A view with this id but another class throws ClassCastException on this typed assignment
      // instead of taking the missing-view path.
      TextView tvBookMarkMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMarkMoreHeadTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new BookmarkFragmentManagerTitleBinding((ConstraintLayout) rootView,
          tvBookMarkMoreHeadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
