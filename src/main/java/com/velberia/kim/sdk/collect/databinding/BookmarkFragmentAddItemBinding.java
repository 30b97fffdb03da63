/*
 * Binds an item row made of an icon, a divider and a name to typed fields. The inflate overloads
 * only create the root and hand it to bind. bind resolves the three children in order and throws,
 * naming the first one missing. bookMarkItemCl and getRoot return the same root object.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout bookMarkItemCl;

  @NonNull
  public final AppCompatImageView ivBookMarkItemIcon;

  @NonNull
  public final View split4;

  @NonNull
  public final TextView tvBookMarkItemName;

  private BookmarkFragmentAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookMarkItemCl, @NonNull AppCompatImageView ivBookMarkItemIcon,
      @NonNull View split4, @NonNull TextView tvBookMarkItemName) {
    this.rootView = rootView;
    this.bookMarkItemCl = bookMarkItemCl;
    this.ivBookMarkItemIcon = ivBookMarkItemIcon;
    this.split4 = split4;
    this.tvBookMarkItemName = tvBookMarkItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the row root itself, which bind needs;
    // attaching, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.bookmark_fragment_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentAddItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // No lookup is needed for this view, so it can never be the one reported missing; the cast
      // throws ClassCastException if the root has another type.
      ConstraintLayout bookMarkItemCl = (ConstraintLayout) rootView;

      id = R.id.iv_book_mark_item_icon;
      AppCompatImageView ivBookMarkItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookMarkItemIcon == null) {
        break missingId;
      }

      id = R.id.split4;
      // The divider is bound as a plain View, so a view of any type with this id passes.
      View split4 = ViewBindings.findChildViewById(rootView, id);
      if (split4 == null) {
        break missingId;
      }

      id = R.id.tv_book_mark_item_name;
      // Checked last: with the icon and divider present but no name view, id ends as
      // R.id.tv_book_mark_item_name and the exception names it.
      TextView tvBookMarkItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMarkItemName == null) {
        break missingId;
      }

      return new BookmarkFragmentAddItemBinding((ConstraintLayout) rootView, bookMarkItemCl,
          ivBookMarkItemIcon, split4, tvBookMarkItemName);
    }
    // Here id holds the id of the most recent lookup, since each failing check breaks right after
    // setting it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
