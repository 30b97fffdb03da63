/*
 * Binds the image editor layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and either returns a binding holding them all or
 * throws naming the first one missing. Three fields are nested bindings for included sub-layouts
 * (color selector, mosaic selector and crop panel), each created from its include root during
 * bind. The root FrameLayout is also exposed as container, so both refer to the same view.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.koa.multiscreen.frame.MockedDialogView;
import com.norvavio.woa.sdk.imageeditor.ImageEditorView;
import com.norvavio.woa.sdk.imagepicker.R;

public final class ActivityImageEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOk;

  /**
   * Wraps the subtree found under R.id.colorSelector; that subtree's own views are reached through
   * this object, not through fields here.
   */
  @NonNull
  public final ImageditorViewColorSelectorBinding colorSelector;

  /**
   * Not looked up by id: bind casts the root itself, so container and getRoot() return the same
   * object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView crop;

  @NonNull
  public final ImageEditorView imageEditorView;

  @NonNull
  public final MockedDialogView mockedDialogView;

  @NonNull
  public final ImageView mosaic;

  @NonNull
  public final ImageditorViewMosaicSelectorBinding mosaicSelector;

  @NonNull
  public final ImageView pen;

  @NonNull
  public final ImageView rect;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView text;

  @NonNull
  public final ConstraintLayout ui;

  @NonNull
  public final ImageditorViewCropBinding uiCrop;

  @NonNull
  public final ImageView undo;

  /**
   * Private; instances come only from bind, after every reference has been checked as non-null.
   */
  private ActivityImageEditorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ImageView btnBack, @NonNull TextView btnOk,
      @NonNull ImageditorViewColorSelectorBinding colorSelector, @NonNull FrameLayout container,
      @NonNull ImageView crop, @NonNull ImageEditorView imageEditorView,
      @NonNull MockedDialogView mockedDialogView, @NonNull ImageView mosaic,
      @NonNull ImageditorViewMosaicSelectorBinding mosaicSelector, @NonNull ImageView pen,
      @NonNull ImageView rect, @NonNull SeekBar seekBar, @NonNull ImageView text,
      @NonNull ConstraintLayout ui, @NonNull ImageditorViewCropBinding uiCrop,
      @NonNull ImageView undo) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.colorSelector = colorSelector;
    this.container = container;
    this.crop = crop;
    this.imageEditorView = imageEditorView;
    this.mockedDialogView = mockedDialogView;
    this.mosaic = mosaic;
    this.mosaicSelector = mosaicSelector;
    this.pen = pen;
    this.rect = rect;
    this.seekBar = seekBar;
    this.text = text;
    this.ui = ui;
    this.uiCrop = uiCrop;
    this.undo = undo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflation only uses parent to create layout params, and attaching is
    // then done by addView. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view check as a
    // view bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.colorSelector;
      View colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }
      // Binds the included sub-layout as soon as its root is found, before the remaining lookups
      // run.
      ImageditorViewColorSelectorBinding binding_colorSelector = ImageditorViewColorSelectorBinding.bind(colorSelector);

      // Cast before crop is searched: if the root is not a FrameLayout, this throws
      // ClassCastException instead of the missing-view NullPointerException, and only after bottom
      // through colorSelector have been found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.crop;
      ImageView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.image_editor_view;
      ImageEditorView imageEditorView = ViewBindings.findChildViewById(rootView, id);
      if (imageEditorView == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      id = R.id.mosaic;
      ImageView mosaic = ViewBindings.findChildViewById(rootView, id);
      if (mosaic == null) {
        break missingId;
      }

      id = R.id.mosaicSelector;
      View mosaicSelector = ViewBindings.findChildViewById(rootView, id);
      if (mosaicSelector == null) {
        break missingId;
      }
      ImageditorViewMosaicSelectorBinding binding_mosaicSelector = ImageditorViewMosaicSelectorBinding.bind(mosaicSelector);

      id = R.id.pen;
      ImageView pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.rect;
      ImageView rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.ui;
      ConstraintLayout ui = ViewBindings.findChildViewById(rootView, id);
      if (ui == null) {
        break missingId;
      }

      id = R.id.uiCrop;
      View uiCrop = ViewBindings.findChildViewById(rootView, id);
      if (uiCrop == null) {
        break missingId;
      }
      ImageditorViewCropBinding binding_uiCrop = ImageditorViewCropBinding.bind(uiCrop);

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null, matching the
      // @NonNull fields.
      return new ActivityImageEditorBinding((FrameLayout) rootView, bottom, btnBack, btnOk,
          binding_colorSelector, container, crop, imageEditorView, mockedDialogView, mosaic,
          binding_mosaicSelector, pen, rect, seekBar, text, ui, binding_uiCrop, undo);
    }
    // Example: with btnBack absent, the checks stop at the second lookup and id still holds
    // R.id.btnBack, whose full package:id/entry name goes into the message. Views checked later
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
