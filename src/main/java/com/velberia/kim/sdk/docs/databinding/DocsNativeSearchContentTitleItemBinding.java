/*
 * Builds a holder for the docs_native_search_content_title_item layout with a ConstraintLayout
 * root and five children: a date TextView, two DocsSearchTextView fields for file name and source,
 * a DocsShortCutImageView icon and a share ImageView. Each inflate overload produces the layout's
 * own root and passes it to bind. bind resolves the IDs one by one and builds the holder only if
 * all five are present. A failed lookup jumps to a shared error path that reports the ID just
 * tried. The view types differ from the text item holder, so the same-looking fields cannot be
 * shared between the two holders.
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
import com.velberia.kim.sdk.docs.widget.DocsSearchTextView;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

/**
 * Binding for docs_native_search_content_title_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchContentTitleItemBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns this instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeSearchContentTitleItemDate;

  @NonNull
  public final DocsSearchTextView docsNativeSearchContentTitleItemFileName;

  @NonNull
  public final DocsSearchTextView docsNativeSearchContentTitleItemFrom;

  @NonNull
  public final DocsShortCutImageView docsNativeSearchContentTitleItemIcon;

  @NonNull
  public final ImageView docsNativeSearchContentTitleItemShare;

  private DocsNativeSearchContentTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeSearchContentTitleItemDate,
      @NonNull DocsSearchTextView docsNativeSearchContentTitleItemFileName,
      @NonNull DocsSearchTextView docsNativeSearchContentTitleItemFrom,
      @NonNull DocsShortCutImageView docsNativeSearchContentTitleItemIcon,
      @NonNull ImageView docsNativeSearchContentTitleItemShare) {
    this.rootView = rootView;
    this.docsNativeSearchContentTitleItemDate = docsNativeSearchContentTitleItemDate;
    this.docsNativeSearchContentTitleItemFileName = docsNativeSearchContentTitleItemFileName;
    this.docsNativeSearchContentTitleItemFrom = docsNativeSearchContentTitleItemFrom;
    this.docsNativeSearchContentTitleItemIcon = docsNativeSearchContentTitleItemIcon;
    this.docsNativeSearchContentTitleItemShare = docsNativeSearchContentTitleItemShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchContentTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a standalone root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchContentTitleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the return value is this layout's root; addView attaches it only
    // when asked, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.docs_native_search_content_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchContentTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run date, file name, from, icon, share; for example, with the from view and the icon
    // both absent, id holds the from view's ID at the break, so that is the one reported.
    missingId: {
      id = R.id.docs_native_search_content_title_item_date;
      TextView docsNativeSearchContentTitleItemDate = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTitleItemDate == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_title_item_file_name;
      // The generic lookup is cast to DocsSearchTextView at this assignment, so a view with this
      // ID of another class throws ClassCastException instead of taking the missing-view path.
      DocsSearchTextView docsNativeSearchContentTitleItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTitleItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_title_item_from;
      // Same typed lookup as the file name: this ID must also resolve to a DocsSearchTextView.
      DocsSearchTextView docsNativeSearchContentTitleItemFrom = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTitleItemFrom == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_title_item_icon;
      // The view with this ID must be a DocsShortCutImageView, or the assignment throws
      // ClassCastException.
      DocsShortCutImageView docsNativeSearchContentTitleItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTitleItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_title_item_share;
      ImageView docsNativeSearchContentTitleItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTitleItemShare == null) {
        break missingId;
      }

      // All five views were found; the root cast throws ClassCastException if the view passed to
      // bind is not a ConstraintLayout.
      return new DocsNativeSearchContentTitleItemBinding((ConstraintLayout) rootView, docsNativeSearchContentTitleItemDate, docsNativeSearchContentTitleItemFileName, docsNativeSearchContentTitleItemFrom, docsNativeSearchContentTitleItemIcon, docsNativeSearchContentTitleItemShare);
    }
    // Turns the ID left in id into its resource name, so the message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
