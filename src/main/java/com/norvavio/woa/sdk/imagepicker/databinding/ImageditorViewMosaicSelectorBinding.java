/*
 * Binds the imageditor_view_mosaic_selector layout, a RadioGroup root with two RadioButtons,
 * mosaic_blur and mosaic_pixel. bind first takes the root itself as the mosaic group. It then
 * looks up mosaic_blur and mosaic_pixel in that order, throwing with the first missing id. inflate
 * creates the tree and delegates to bind.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;

public final class ImageditorViewMosaicSelectorBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * Same object as rootView, so mosaic and getRoot() return one RadioGroup.
   */
  @NonNull
  public final RadioGroup mosaic;

  @NonNull
  public final RadioButton mosaicBlur;

  @NonNull
  public final RadioButton mosaicPixel;

  private ImageditorViewMosaicSelectorBinding(@NonNull RadioGroup rootView,
      @NonNull RadioGroup mosaic, @NonNull RadioButton mosaicBlur,
      @NonNull RadioButton mosaicPixel) {
    this.rootView = rootView;
    this.mosaic = mosaic;
    this.mosaicBlur = mosaicBlur;
    this.mosaicPixel = mosaicPixel;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageditorViewMosaicSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageditorViewMosaicSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root. When attachToParent is true, the root is added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.imageditor_view_mosaic_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageditorViewMosaicSelectorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing child is checked.
      RadioGroup mosaic = (RadioGroup) rootView;

      id = R.id.mosaic_blur;
      RadioButton mosaicBlur = ViewBindings.findChildViewById(rootView, id);
      if (mosaicBlur == null) {
        break missingId;
      }

      id = R.id.mosaic_pixel;
      RadioButton mosaicPixel = ViewBindings.findChildViewById(rootView, id);
      if (mosaicPixel == null) {
        break missingId;
      }

      return new ImageditorViewMosaicSelectorBinding((RadioGroup) rootView, mosaic, mosaicBlur,
          mosaicPixel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id holding mosaic_blur or mosaic_pixel, whichever lookup
    // failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
