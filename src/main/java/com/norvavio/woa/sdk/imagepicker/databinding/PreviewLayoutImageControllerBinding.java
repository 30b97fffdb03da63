/*
 * Holds direct references to the download icon and the show-source text view of the
 * preview_layout_image_controller layout. The inflate overloads inflate that layout, optionally
 * attach it to a parent, and hand the root to bind. bind looks up both children by id and throws
 * if either is absent.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;

public final class PreviewLayoutImageControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvShowSource;

  private PreviewLayoutImageControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDownload, @NonNull TextView tvShowSource) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.tvShowSource = tvShowSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewLayoutImageControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewLayoutImageControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the binding's root stays the inflated FrameLayout;
    // when attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.preview_layout_image_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewLayoutImageControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break out of this labeled block leaves it naming the
    // first missing child.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tv_show_source;
      TextView tvShowSource = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSource == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a FrameLayout, or a ClassCastException is
      // thrown.
      return new PreviewLayoutImageControllerBinding((FrameLayout) rootView, ivDownload,
          tvShowSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message carries the full resource name of the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
