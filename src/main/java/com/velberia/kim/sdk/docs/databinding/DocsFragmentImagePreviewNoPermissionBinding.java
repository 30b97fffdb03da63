/*
 * Inflates or binds the no-permission image-preview layout and keeps its root and the
 * apply-permission TextView in fields. Both inflate overloads inflate the layout without attaching
 * it, add it to the parent by hand if asked, and pass the root to bind. bind then looks up the
 * required child by id and fails fast if it is missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_image_preview_no_permission: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewNoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeImagePreviewApplyPermission;

  private DocsFragmentImagePreviewNoPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeImagePreviewApplyPermission) {
    this.rootView = rootView;
    this.docsNativeImagePreviewApplyPermission = docsNativeImagePreviewApplyPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewNoPermissionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_no_permission, parent, false);
    if (attachToParent) {
      // Passing attachToParent = true with a null parent ends in a NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewNoPermissionBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: a found view returns from inside it, and a missing one breaks out
    // to the exception below.
    missingId: {
      id = R.id.docs_native_image_preview_apply_permission;
      TextView docsNativeImagePreviewApplyPermission = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewApplyPermission == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new DocsFragmentImagePreviewNoPermissionBinding((ConstraintLayout) rootView, docsNativeImagePreviewApplyPermission);
    }
    // Resolving the resource name makes the error message name the missing view's id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
