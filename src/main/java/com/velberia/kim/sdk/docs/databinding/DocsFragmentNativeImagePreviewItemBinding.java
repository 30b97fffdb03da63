/*
 * Binds a layout with a ConstraintLayout root to four required children: a DocsImagePreviewLayout,
 * a LinearLayout, a TextView and an ImageView. Both inflate overloads end in bind, and bind can
 * also wrap a tree inflated elsewhere. Lookups follow a fixed order and stop at the first missing
 * id, which bind reports in a NullPointerException. A binding is returned only when all four are
 * present.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsImagePreviewLayout;

/**
 * Binding for docs_fragment_native_image_preview_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom DocsImagePreviewLayout. A different view class under this id makes the
   * lookup in bind fail with ClassCastException.
   */
  @NonNull
  public final DocsImagePreviewLayout docsNativeImagePreviewItem;

  @NonNull
  public final LinearLayout docsNativeImagePreviewOriginDownload;

  @NonNull
  public final TextView docsNativeImagePreviewOriginDownloadTips;

  @NonNull
  public final ImageView docsNativeImagePreviewRotate;

  private DocsFragmentNativeImagePreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsImagePreviewLayout docsNativeImagePreviewItem,
      @NonNull LinearLayout docsNativeImagePreviewOriginDownload,
      @NonNull TextView docsNativeImagePreviewOriginDownloadTips,
      @NonNull ImageView docsNativeImagePreviewRotate) {
    this.rootView = rootView;
    this.docsNativeImagePreviewItem = docsNativeImagePreviewItem;
    this.docsNativeImagePreviewOriginDownload = docsNativeImagePreviewOriginDownload;
    this.docsNativeImagePreviewOriginDownloadTips = docsNativeImagePreviewOriginDownloadTips;
    this.docsNativeImagePreviewRotate = docsNativeImagePreviewRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent true adds the root via
    // addView and then requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is item, origin download, download tips, rotate. If the tips and rotate views are both
    // absent, the block breaks at the tips lookup and only its id is named.
    missingId: {
      id = R.id.docs_native_image_preview_item;
      DocsImagePreviewLayout docsNativeImagePreviewItem = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewItem == null) {
        break missingId;
      }

      id = R.id.docs_native_image_preview_origin_download;
      LinearLayout docsNativeImagePreviewOriginDownload = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewOriginDownload == null) {
        break missingId;
      }

      id = R.id.docs_native_image_preview_origin_download_tips;
      TextView docsNativeImagePreviewOriginDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewOriginDownloadTips == null) {
        break missingId;
      }

      id = R.id.docs_native_image_preview_rotate;
      ImageView docsNativeImagePreviewRotate = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewRotate == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, but the cast still fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new DocsFragmentNativeImagePreviewItemBinding((ConstraintLayout) rootView, docsNativeImagePreviewItem, docsNativeImagePreviewOriginDownload, docsNativeImagePreviewOriginDownloadTips, docsNativeImagePreviewRotate);
    }
    // id holds the id of the failed lookup, because each assignment happens right before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
