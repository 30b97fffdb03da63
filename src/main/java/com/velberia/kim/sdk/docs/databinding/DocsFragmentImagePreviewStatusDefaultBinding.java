/*
 * Gives typed access to the one TextView in a layout whose root must be a ConstraintLayout.
 * Inflation and binding are split so that bind can also wrap a view tree created elsewhere, and
 * both inflate overloads finish by calling it. No binding exists without its TextView: a failed
 * lookup ends in a NullPointerException naming the id.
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
 * Binding for docs_fragment_image_preview_status_default: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewStatusDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeStatusDefaultRetry;

  private DocsFragmentImagePreviewStatusDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeStatusDefaultRetry) {
    this.rootView = rootView;
    this.docsNativeStatusDefaultRetry = docsNativeStatusDefaultRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root stays detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusDefaultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_status_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.docs_native_status_default_retry;
      TextView docsNativeStatusDefaultRetry = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeStatusDefaultRetry == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root of the given tree is
      // some other view type.
      return new DocsFragmentImagePreviewStatusDefaultBinding((ConstraintLayout) rootView, docsNativeStatusDefaultRetry);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
