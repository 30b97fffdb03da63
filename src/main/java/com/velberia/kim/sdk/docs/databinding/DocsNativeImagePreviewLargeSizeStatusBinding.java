/*
 * Binds the docs_native_image_preview_large_size_status layout: an error icon and two TextViews,
 * one for error tips and one for large-file tips, under a ConstraintLayout root. Inflation passes
 * the new root to bind, which looks up the three views in that order. The first missing id ends
 * the lookups and is reported by name in a NullPointerException, so a returned binding has all
 * three views.
 */
package com.velberia.kim.sdk.docs.databinding;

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

import com.velberia.kim.sdk.docs.R;

public final class DocsNativeImagePreviewLargeSizeStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes a root that is not a ConstraintLayout fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeCommonErrorIcon;

  @NonNull
  public final TextView docsNativeErrorTips;

  @NonNull
  public final TextView docsNativeFileLargeTips;

  private DocsNativeImagePreviewLargeSizeStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeCommonErrorIcon, @NonNull TextView docsNativeErrorTips,
      @NonNull TextView docsNativeFileLargeTips) {
    this.rootView = rootView;
    this.docsIvNativeCommonErrorIcon = docsIvNativeCommonErrorIcon;
    this.docsNativeErrorTips = docsNativeErrorTips;
    this.docsNativeFileLargeTips = docsNativeFileLargeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeImagePreviewLargeSizeStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to build LayoutParams
    // from, and the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeImagePreviewLargeSizeStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; with
    // attachToParent true the view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.docs_native_image_preview_large_size_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeImagePreviewLargeSizeStatusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.docs_iv_native_common_error_icon;
      ImageView docsIvNativeCommonErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCommonErrorIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_error_tips;
      TextView docsNativeErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeErrorTips == null) {
        break missingId;
      }

      id = R.id.docs_native_file_large_tips;
      TextView docsNativeFileLargeTips = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeFileLargeTips == null) {
        break missingId;
      }

      return new DocsNativeImagePreviewLargeSizeStatusBinding((ConstraintLayout) rootView,
          docsIvNativeCommonErrorIcon, docsNativeErrorTips, docsNativeFileLargeTips);
    }
    // id here is whichever of the three lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
