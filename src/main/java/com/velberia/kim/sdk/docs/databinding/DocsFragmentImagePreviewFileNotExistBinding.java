/*
 * Binds the docs_fragment_image_preview_file_not_exist layout: a ConstraintLayout root with an
 * error icon ImageView and an error tips TextView. inflate inflates the layout, optionally
 * attaches it, and calls bind. bind looks up the icon then the tips view and builds the binding
 * only if both exist, otherwise it throws naming the first absent id.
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

public final class DocsFragmentImagePreviewFileNotExistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeCommonErrorIcon;

  @NonNull
  public final TextView docsNativeErrorTips;

  private DocsFragmentImagePreviewFileNotExistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeCommonErrorIcon, @NonNull TextView docsNativeErrorTips) {
    this.rootView = rootView;
    this.docsIvNativeCommonErrorIcon = docsIvNativeCommonErrorIcon;
    this.docsNativeErrorTips = docsNativeErrorTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewFileNotExistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewFileNotExistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is the addView below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_file_not_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewFileNotExistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported: with both views missing, only the icon id
      // is named.
      id = R.id.docs_iv_native_common_error_icon;
      ImageView docsIvNativeCommonErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCommonErrorIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_error_tips;
      // A view with this id that is not a TextView fails with ClassCastException, not a null
      // break.
      TextView docsNativeErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeErrorTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new DocsFragmentImagePreviewFileNotExistBinding((ConstraintLayout) rootView,
          docsIvNativeCommonErrorIcon, docsNativeErrorTips);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
