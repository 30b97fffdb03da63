/*
 * Binds a ConstraintLayout root and four required children (a LinearLayout, an AppCompatTextView,
 * an ImageView and a plain View) into typed, non-null fields. inflate creates the tree and passes
 * its root to bind. bind searches for each child in declaration order, and the first id it cannot
 * find is named in a NullPointerException, so no partly filled instance is ever built.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentManagerBottomOptBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addMarkLl;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final ImageView ivBookMarkMoreItemIcon;

  @NonNull
  public final View split2;

  private BookmarkFragmentManagerBottomOptBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addMarkLl, @NonNull AppCompatTextView cancelTv,
      @NonNull ImageView ivBookMarkMoreItemIcon, @NonNull View split2) {
    this.rootView = rootView;
    this.addMarkLl = addMarkLl;
    this.cancelTv = cancelTv;
    this.ivBookMarkMoreItemIcon = ivBookMarkMoreItemIcon;
    this.split2 = split2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentManagerBottomOptBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentManagerBottomOptBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the layout root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bookmark_fragment_manager_bottom_opt_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentManagerBottomOptBtnBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addMarkLl;
      LinearLayout addMarkLl = ViewBindings.findChildViewById(rootView, id);
      if (addMarkLl == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      // The manager-item binding uses the same id, which causes no clash because each bind
      // searches only the tree under its own rootView.
      id = R.id.iv_book_mark_more_item_icon;
      ImageView ivBookMarkMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookMarkMoreItemIcon == null) {
        break missingId;
      }

      id = R.id.split2;
      // Only presence is checked here, since any View subclass matches the plain View type.
      View split2 = ViewBindings.findChildViewById(rootView, id);
      if (split2 == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new BookmarkFragmentManagerBottomOptBtnBinding((ConstraintLayout) rootView, addMarkLl,
          cancelTv, ivBookMarkMoreItemIcon, split2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
