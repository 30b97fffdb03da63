/*
 * Holds direct references to the child views of the preview_fragment_image_preview layout: a
 * frame, a zoomable image view and a progress wheel. Both inflate overloads inflate the layout,
 * optionally add it to the parent, and pass the root to bind. bind finds each child by id and
 * fails fast if any one is absent.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.sdk.imagepicker.R;

public final class PreviewFragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final SubsamplingScaleImageView ivThumbnail;

  @NonNull
  public final ProgressWheel progressBar;

  private PreviewFragmentImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flImage, @NonNull SubsamplingScaleImageView ivThumbnail,
      @NonNull ProgressWheel progressBar) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards means the returned root
    // is always the layout's own root, never the parent. When attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.preview_fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching. Breaking out of this labeled block
    // therefore leaves id holding the first view that was not found, and the code after the block
    // reports that view.
    missingId: {
      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      SubsamplingScaleImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding a view of any other type
      // throws ClassCastException.
      return new PreviewFragmentImagePreviewBinding((FrameLayout) rootView, flImage, ivThumbnail,
          progressBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message names
    // the missing view, such as iv_thumbnail, rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
