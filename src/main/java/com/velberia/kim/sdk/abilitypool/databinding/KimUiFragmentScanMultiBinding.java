/*
 * Binds the kim_ui_fragment_scan_multi layout under a FrameLayout root: the scanner and viewfinder
 * views, back, flash and gallery controls, a barcode input text, and a selector group with
 * options, preview and cancel. The inflate overloads create the view tree and pass it to bind,
 * which is the only place instances are built. Callers therefore get either a holder with all
 * twelve children or an exception.
 */
package com.velberia.kim.sdk.abilitypool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.scan.widget.CoreScanView;
import com.velberia.kim.abilitypool.p.scan.widget.ViewfinderView;
import com.velberia.kim.sdk.abilitypool.R;

/**
 * Holds the views of the kim_ui_fragment_scan_multi layout. Once bind returns, every field
 * is non-null.
 */
public final class KimUiFragmentScanMultiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView inputBarcode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final LinearLayout llFlash;

  @NonNull
  public final CoreScanView scanner;

  @NonNull
  public final ImageView selectorCancel;

  /**
   * selectorGroup, selectorOptions, selectorPreview and selectorCancel are the four children this
   * binding holds beyond those of KimUiFragmentScanQrcodeBinding.
   */
  @NonNull
  public final FrameLayout selectorGroup;

  @NonNull
  public final FrameLayout selectorOptions;

  @NonNull
  public final ImageView selectorPreview;

  @NonNull
  public final TextView tvFlash;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private, so only bind can create a holder, and only after every lookup has succeeded.
   */
  private KimUiFragmentScanMultiBinding(@NonNull FrameLayout rootView, @NonNull TextView inputBarcode, @NonNull ImageView ivBack, @NonNull ImageView ivFlash, @NonNull ImageView ivGallery, @NonNull LinearLayout llFlash, @NonNull CoreScanView scanner, @NonNull ImageView selectorCancel, @NonNull FrameLayout selectorGroup, @NonNull FrameLayout selectorOptions, @NonNull ImageView selectorPreview, @NonNull TextView tvFlash, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.inputBarcode = inputBarcode;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.llFlash = llFlash;
    this.scanner = scanner;
    this.selectorCancel = selectorCancel;
    this.selectorGroup = selectorGroup;
    this.selectorOptions = selectorOptions;
    this.selectorPreview = selectorPreview;
    this.tvFlash = tvFlash;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiFragmentScanMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not applied against any
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentScanMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when attachToParent is true; parent must
    // not be null in that case since addView is called on it.
    View root = inflater.inflate(R.layout.kim_ui_fragment_scan_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentScanMultiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first miss; id is updated before each search
    // so it names the missing view when the block is left.
    missingId: {
      id = R.id.input_barcode;
      TextView inputBarcode = ViewBindings.findChildViewById(rootView, id);
      if (inputBarcode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ll_flash;
      LinearLayout llFlash = ViewBindings.findChildViewById(rootView, id);
      if (llFlash == null) {
        break missingId;
      }

      id = R.id.scanner;
      CoreScanView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.selector_cancel;
      ImageView selectorCancel = ViewBindings.findChildViewById(rootView, id);
      if (selectorCancel == null) {
        break missingId;
      }

      id = R.id.selector_group;
      FrameLayout selectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectorGroup == null) {
        break missingId;
      }

      id = R.id.selector_options;
      FrameLayout selectorOptions = ViewBindings.findChildViewById(rootView, id);
      if (selectorOptions == null) {
        break missingId;
      }

      id = R.id.selector_preview;
      ImageView selectorPreview = ViewBindings.findChildViewById(rootView, id);
      if (selectorPreview == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      TextView tvFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvFlash == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new KimUiFragmentScanMultiBinding((FrameLayout) rootView, inputBarcode, ivBack, ivFlash, ivGallery, llFlash, scanner, selectorCancel, selectorGroup, selectorOptions, selectorPreview, tvFlash, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child is reported, e.g. with both iv_flash and tv_flash absent the
    // message names iv_flash because it is checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
