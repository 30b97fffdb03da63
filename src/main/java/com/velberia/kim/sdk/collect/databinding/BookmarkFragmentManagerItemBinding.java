/*
 * Binds a ConstraintLayout root and six required children into typed, non-null fields: two
 * AppCompatImageViews, two RelativeLayouts, a plain View and a TextView. inflate builds the tree
 * and hands the root to bind. bind looks the children up in declaration order and calls the
 * private constructor only when every lookup succeeds. A missing child stops the search at once
 * and is reported by name in a NullPointerException.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentManagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBookMarkMoreItemIcon;

  @NonNull
  public final AppCompatImageView ivBookmarkItemMore;

  /**
   * Typed as a RelativeLayout, so callers receive a container that can hold children, not an image
   * view.
   */
  @NonNull
  public final RelativeLayout ivBookmarkItemOpt;

  @NonNull
  public final RelativeLayout rlBookmarkItem;

  @NonNull
  public final View split3;

  @NonNull
  public final TextView tvBookMarkMoreItemName;

  private BookmarkFragmentManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBookMarkMoreItemIcon, @NonNull AppCompatImageView ivBookmarkItemMore,
      @NonNull RelativeLayout ivBookmarkItemOpt, @NonNull RelativeLayout rlBookmarkItem,
      @NonNull View split3, @NonNull TextView tvBookMarkMoreItemName) {
    this.rootView = rootView;
    this.ivBookMarkMoreItemIcon = ivBookMarkMoreItemIcon;
    this.ivBookmarkItemMore = ivBookmarkItemMore;
    this.ivBookmarkItemOpt = ivBookmarkItemOpt;
    this.rlBookmarkItem = rlBookmarkItem;
    this.split3 = split3;
    this.tvBookMarkMoreItemName = tvBookMarkMoreItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind needs; attaching is
    // done afterwards, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bookmark_fragment_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentManagerItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The search order decides which id is reported. For example, if the icon and the more image
      // are found but iv_bookmark_item_opt is missing, id holds that third id, rl_bookmark_item
      // and the later views are never searched, and the message names iv_bookmark_item_opt.
      id = R.id.iv_book_mark_more_item_icon;
      AppCompatImageView ivBookMarkMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookMarkMoreItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_bookmark_item_more;
      AppCompatImageView ivBookmarkItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkItemMore == null) {
        break missingId;
      }

      id = R.id.iv_bookmark_item_opt;
      // Assigning to RelativeLayout checks the found view's class; a view of another class under
      // this id throws ClassCastException instead of breaking out.
      RelativeLayout ivBookmarkItemOpt = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkItemOpt == null) {
        break missingId;
      }

      id = R.id.rl_bookmark_item;
      RelativeLayout rlBookmarkItem = ViewBindings.findChildViewById(rootView, id);
      if (rlBookmarkItem == null) {
        break missingId;
      }

      id = R.id.split3;
      View split3 = ViewBindings.findChildViewById(rootView, id);
      if (split3 == null) {
        break missingId;
      }

      id = R.id.tv_book_mark_more_item_name;
      TextView tvBookMarkMoreItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMarkMoreItemName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new BookmarkFragmentManagerItemBinding((ConstraintLayout) rootView,
          ivBookMarkMoreItemIcon, ivBookmarkItemMore, ivBookmarkItemOpt, rlBookmarkItem, split3,
          tvBookMarkMoreItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
