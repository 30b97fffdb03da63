/*
 * Binds the starred file row: name, source and date texts, a DocsShortCutImageView icon, and more,
 * share and star images on a ConstraintLayout root. Either inflate overload produces a detached or
 * parent-added root and hands it to bind. bind checks seven ids in sequence and stops at the first
 * absent one with a NullPointerException naming it; otherwise it constructs an instance with every
 * field set. Its three text ids match those of the share content row binding, while the icon and
 * image ids are specific to the star row.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

/**
 * Binding for docs_native_star_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeStarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsIvFileItemFileDate;

  @NonNull
  public final TextView docsIvFileItemFileFrom;

  @NonNull
  public final TextView docsIvFileItemFileName;

  @NonNull
  public final DocsShortCutImageView docsIvStarFileItemIcon;

  /**
   * The three images are plain ImageView fields; no listeners are attached to them in this class.
   */
  @NonNull
  public final ImageView docsIvStarItemMore;

  @NonNull
  public final ImageView docsIvStarItemShare;

  @NonNull
  public final ImageView docsIvStarItemStar;

  /**
   * Only bind calls this, passing the views in lookup order after each was found.
   */
  private DocsNativeStarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsIvFileItemFileDate,
      @NonNull TextView docsIvFileItemFileFrom,
      @NonNull TextView docsIvFileItemFileName,
      @NonNull DocsShortCutImageView docsIvStarFileItemIcon,
      @NonNull ImageView docsIvStarItemMore,
      @NonNull ImageView docsIvStarItemShare,
      @NonNull ImageView docsIvStarItemStar) {
    this.rootView = rootView;
    this.docsIvFileItemFileDate = docsIvFileItemFileDate;
    this.docsIvFileItemFileFrom = docsIvFileItemFileFrom;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvStarFileItemIcon = docsIvStarFileItemIcon;
    this.docsIvStarItemMore = docsIvStarItemMore;
    this.docsIvStarItemShare = docsIvStarItemShare;
    this.docsIvStarItemStar = docsIvStarItemStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeStarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeStarItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the row itself. The explicit
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.docs_native_star_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeStarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so whichever lookup fails leaves its own id behind
    // for the message.
    missingId: {
      id = R.id.docs_iv_file_item_file_date;
      TextView docsIvFileItemFileDate = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileDate == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_from;
      TextView docsIvFileItemFileFrom = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileFrom == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_name;
      TextView docsIvFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_star_file_item_icon;
      // The generic lookup is typed by this declaration, so a view under this id of another class
      // throws ClassCastException here.
      DocsShortCutImageView docsIvStarFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvStarFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_iv_star_item_more;
      ImageView docsIvStarItemMore = ViewBindings.findChildViewById(rootView, id);
      if (docsIvStarItemMore == null) {
        break missingId;
      }

      id = R.id.docs_iv_star_item_share;
      ImageView docsIvStarItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsIvStarItemShare == null) {
        break missingId;
      }

      id = R.id.docs_iv_star_item_star;
      ImageView docsIvStarItemStar = ViewBindings.findChildViewById(rootView, id);
      if (docsIvStarItemStar == null) {
        break missingId;
      }

      return new DocsNativeStarItemBinding((ConstraintLayout) rootView, docsIvFileItemFileDate, docsIvFileItemFileFrom, docsIvFileItemFileName, docsIvStarFileItemIcon, docsIvStarItemMore, docsIvStarItemShare, docsIvStarItemStar);
    }
    // Example: if date through share are found but the star image is not, id equals
    // docs_iv_star_item_star, and getResourceName turns it into the full package:id/name string in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
