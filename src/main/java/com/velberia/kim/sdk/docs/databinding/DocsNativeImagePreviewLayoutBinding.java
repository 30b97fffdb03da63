/*
 * Binds four image views, two PhotoView and two SubsamplingScaleImageView, that the
 * docs_native_image_preview_layout layout adds into a caller's container. Unlike the inflate
 * methods of the other bindings, the only inflate here requires a parent. The layout is inflated
 * straight into that parent, and the parent, not a view of the layout, becomes the binding's root.
 * bind then finds the four views below that root and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.velberia.kim.sdk.docs.R;

public final class DocsNativeImagePreviewLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PhotoView normalImageView;

  @NonNull
  public final PhotoView normalImageViewPreview;

  @NonNull
  public final SubsamplingScaleImageView subScaleViewImageView;

  @NonNull
  public final SubsamplingScaleImageView subScaleViewImageViewPreview;

  private DocsNativeImagePreviewLayoutBinding(@NonNull View rootView,
      @NonNull PhotoView normalImageView, @NonNull PhotoView normalImageViewPreview,
      @NonNull SubsamplingScaleImageView subScaleViewImageView,
      @NonNull SubsamplingScaleImageView subScaleViewImageViewPreview) {
    this.rootView = rootView;
    this.normalImageView = normalImageView;
    this.normalImageViewPreview = normalImageViewPreview;
    this.subScaleViewImageView = subScaleViewImageView;
    this.subScaleViewImageViewPreview = subScaleViewImageViewPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null; this check throws with the parameter's name
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent
    // itself, so no addView is needed.
    inflater.inflate(R.layout.docs_native_image_preview_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DocsNativeImagePreviewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Views are looked up in field order; a missing normal_image_view, for example, is reported
    // before the other three are tried.
    missingId: {
      id = R.id.normal_image_view;
      PhotoView normalImageView = ViewBindings.findChildViewById(rootView, id);
      if (normalImageView == null) {
        break missingId;
      }

      id = R.id.normal_image_view_preview;
      PhotoView normalImageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (normalImageViewPreview == null) {
        break missingId;
      }

      id = R.id.sub_scale_view_image_view;
      SubsamplingScaleImageView subScaleViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (subScaleViewImageView == null) {
        break missingId;
      }

      id = R.id.sub_scale_view_image_view_preview;
      SubsamplingScaleImageView subScaleViewImageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (subScaleViewImageViewPreview == null) {
        break missingId;
      }

      return new DocsNativeImagePreviewLayoutBinding(rootView, normalImageView,
          normalImageViewPreview, subScaleViewImageView, subScaleViewImageViewPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
