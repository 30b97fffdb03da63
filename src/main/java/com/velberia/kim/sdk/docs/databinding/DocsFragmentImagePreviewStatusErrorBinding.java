/*
 * Binds a ConstraintLayout-rooted layout to its single required TextView, found by id. inflate
 * creates the tree and then calls bind, and only bind decides whether a binding can be made. When
 * the lookup returns null, bind throws NullPointerException instead of returning a binding with an
 * empty field.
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
 * Binding for docs_fragment_image_preview_status_error: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewStatusErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeErrorRetry;

  private DocsFragmentImagePreviewStatusErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeErrorRetry) {
    this.rootView = rootView;
    this.docsNativeErrorRetry = docsNativeErrorRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusErrorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A parent, when given, only supplies layout params during inflation. The view joins the
    // parent only through the explicit addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_status_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewStatusErrorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block skips the return and reaches the throw, so id at that point is the
    // id whose lookup failed.
    missingId: {
      id = R.id.docs_native_error_retry;
      TextView docsNativeErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeErrorRetry == null) {
        break missingId;
      }

      return new DocsFragmentImagePreviewStatusErrorBinding((ConstraintLayout) rootView, docsNativeErrorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
