/*
 * Binds the preview_activity_avatar_preview layout, a ConstraintLayout root with an ImageView
 * named ivDownload and a PhotoView named photoviewAvatar. inflate builds the tree and calls bind,
 * which resolves iv_download and then photoview_avatar and returns a holder with both plus the
 * root. The first missing id stops binding with a NullPointerException carrying that id's resource
 * name.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.norvavio.woa.sdk.imagepicker.R;

public final class PreviewActivityAvatarPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final PhotoView photoviewAvatar;

  private PreviewActivityAvatarPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull PhotoView photoviewAvatar) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.photoviewAvatar = photoviewAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewActivityAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewActivityAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root. When attachToParent is true,
    // the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.preview_activity_avatar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewActivityAvatarPreviewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.photoview_avatar;
      // This lookup runs only after iv_download was found, so a failure here always reports
      // photoview_avatar.
      PhotoView photoviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (photoviewAvatar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new PreviewActivityAvatarPreviewBinding((ConstraintLayout) rootView, ivDownload,
          photoviewAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
