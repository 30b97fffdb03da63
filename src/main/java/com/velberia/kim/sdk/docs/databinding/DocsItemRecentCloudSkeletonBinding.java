/*
 * Binds docs_item_recent_cloud_skeleton, which uses the same three IDs as the recent cloud-doc
 * item (file_icon, file_name and file_summary) but binds them as a RoundedImageView and two
 * RoundLinearLayouts under a ConstraintLayout root. Both inflate overloads hand the inflated root
 * to bind. bind looks the views up in that order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class DocsItemRecentCloudSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView fileIcon;

  /**
   * Here the file_name ID is a RoundLinearLayout rather than a text view, so if this layout put a
   * different view class under that ID, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout fileName;

  @NonNull
  public final RoundLinearLayout fileSummary;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private DocsItemRecentCloudSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView fileIcon, @NonNull RoundLinearLayout fileName,
      @NonNull RoundLinearLayout fileSummary) {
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
  public static DocsItemRecentCloudSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsItemRecentCloudSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true, the attach below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.docs_item_recent_cloud_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsItemRecentCloudSkeletonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // With several views absent, only the first in the order icon, name, summary is reported.
    missingId: {
      id = R.id.file_icon;
      RoundedImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      RoundLinearLayout fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_summary;
      RoundLinearLayout fileSummary = ViewBindings.findChildViewById(rootView, id);
      if (fileSummary == null) {
        break missingId;
      }

      return new DocsItemRecentCloudSkeletonBinding((ConstraintLayout) rootView, fileIcon, fileName,
          fileSummary);
    }
    // Reached only by a break, so id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
