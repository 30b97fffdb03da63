/*
 * Binds a recent cloud-doc list item, docs_item_recent_cloud_doc: a DocsShortCutImageView icon, a
 * SearchHighlightTextView name and a TextView summary under a ConstraintLayout root. inflate
 * always ends in bind, which finds the three views in that order. If one is missing, bind throws a
 * NullPointerException naming the first missing ID; otherwise it returns a binding with all three
 * views set.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class DocsItemRecentCloudDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocsShortCutImageView fileIcon;

  @NonNull
  public final SearchHighlightTextView fileName;

  @NonNull
  public final TextView fileSummary;

  /**
   * Only bind calls this, after all three lookups have succeeded, so none of the fields is null.
   */
  private DocsItemRecentCloudDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsShortCutImageView fileIcon, @NonNull SearchHighlightTextView fileName,
      @NonNull TextView fileSummary) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSummary = fileSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsItemRecentCloudDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsItemRecentCloudDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only and the attach is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_item_recent_cloud_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsItemRecentCloudDocBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The views are checked as icon, name, then summary; e.g. with file_name and file_summary both
    // absent, the message names file_name.
    missingId: {
      id = R.id.file_icon;
      DocsShortCutImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      SearchHighlightTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_summary;
      TextView fileSummary = ViewBindings.findChildViewById(rootView, id);
      if (fileSummary == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DocsItemRecentCloudDocBinding((ConstraintLayout) rootView, fileIcon, fileName,
          fileSummary);
    }
    // getResourceName gives the "package:id/name" form of the ID left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
