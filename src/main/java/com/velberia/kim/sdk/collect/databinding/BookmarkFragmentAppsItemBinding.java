/*
 * Binds an app row to typed fields over a ConstraintLayout root. The row holds three text views,
 * an image, a nested ConstraintLayout and a divider. bind checks the six children in the same
 * order as the constructor parameters and returns a binding, or throws on the first one not found.
 * Both inflate overloads route through bind, so they fail the same way when a layout lacks a
 * child.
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

public final class BookmarkFragmentAppsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAppsOptTv;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final TextView creatorNameTv;

  /**
   * A nested ConstraintLayout found by id, unlike the root, which is held separately in rootView.
   */
  @NonNull
  public final ConstraintLayout nameInfoCl;

  @NonNull
  public final View splitLine;

  private BookmarkFragmentAppsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAppsOptTv, @NonNull ImageView appIconIv, @NonNull TextView appNameTv,
      @NonNull TextView creatorNameTv, @NonNull ConstraintLayout nameInfoCl,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.addAppsOptTv = addAppsOptTv;
    this.appIconIv = appIconIv;
    this.appNameTv = appNameTv;
    this.creatorNameTv = creatorNameTv;
    this.nameInfoCl = nameInfoCl;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with attachToParent false gives the row that container's
    // layout parameters without adding it.
    View root = inflater.inflate(R.layout.bookmark_fragment_apps_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentAppsItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.addAppsOptTv;
      // The lookup searches the root's descendants; a view with this id that is not a TextView
      // causes ClassCastException here.
      TextView addAppsOptTv = ViewBindings.findChildViewById(rootView, id);
      if (addAppsOptTv == null) {
        break missingId;
      }

      id = R.id.appIconIv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.creatorNameTv;
      TextView creatorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameTv == null) {
        break missingId;
      }

      id = R.id.nameInfoCl;
      // If the layout reuses an id, the first match found is bound; duplicates raise no error.
      ConstraintLayout nameInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (nameInfoCl == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Checked last: with all five earlier views present and no split_line, id ends as
      // R.id.split_line and the message names it.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      return new BookmarkFragmentAppsItemBinding((ConstraintLayout) rootView, addAppsOptTv,
          appIconIv, appNameTv, creatorNameTv, nameInfoCl, splitLine);
    }
    // Reached only through a break, which leaves id on the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
