/*
 * Binds a ConstraintLayout root and four required child views (two ImageViews, a TextView and a
 * plain View) to typed, non-null fields. inflate builds the tree and delegates to bind, which
 * looks the four children up in order and constructs the object only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView groupIconIv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final ImageView selectdIv;

  @NonNull
  public final View splitLine;

  private BookmarkFragmentGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView groupIconIv, @NonNull TextView groupNameTv, @NonNull ImageView selectdIv,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.groupIconIv = groupIconIv;
    this.groupNameTv = groupNameTv;
    this.selectdIv = selectdIv;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout's own root, not the parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bookmark_fragment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentGroupItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.groupIconIv;
      ImageView groupIconIv = ViewBindings.findChildViewById(rootView, id);
      if (groupIconIv == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.selectdIv;
      ImageView selectdIv = ViewBindings.findChildViewById(rootView, id);
      if (selectdIv == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class under this id satisfies it; only its presence
      // matters.
      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new BookmarkFragmentGroupItemBinding((ConstraintLayout) rootView, groupIconIv,
          groupNameTv, selectdIv, splitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
