/*
 * Gives typed access to the load-more footer row: a ConstraintLayout root holding a FrameLayout, a
 * ProgressBar and a TextView. inflate inflates the layout and delegates to bind, which finds the
 * three children in a fixed order and builds the binding only when all are present. Because the
 * lookups stop at the first failure, a layout missing both the progress bar and the text reports
 * only the progress bar's ID.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentDocFileLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout docsDocFileEmptyNormal;

  @NonNull
  public final ProgressBar docsDocFileLoadProgress;

  @NonNull
  public final TextView docsDocFileLoadText;

  private DocsFragmentDocFileLoadMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout docsDocFileEmptyNormal, @NonNull ProgressBar docsDocFileLoadProgress,
      @NonNull TextView docsDocFileLoadText) {
    this.rootView = rootView;
    this.docsDocFileEmptyNormal = docsDocFileEmptyNormal;
    this.docsDocFileLoadProgress = docsDocFileLoadProgress;
    this.docsDocFileLoadText = docsDocFileLoadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the parent still supplies layout
    // parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_file_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any break skips the constructor and falls through to the throw below, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.docs_doc_file_empty_normal;
      FrameLayout docsDocFileEmptyNormal = ViewBindings.findChildViewById(rootView, id);
      if (docsDocFileEmptyNormal == null) {
        break missingId;
      }

      id = R.id.docs_doc_file_load_progress;
      ProgressBar docsDocFileLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (docsDocFileLoadProgress == null) {
        break missingId;
      }

      id = R.id.docs_doc_file_load_text;
      TextView docsDocFileLoadText = ViewBindings.findChildViewById(rootView, id);
      if (docsDocFileLoadText == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all children exist.
      return new DocsFragmentDocFileLoadMoreItemBinding((ConstraintLayout) rootView,
          docsDocFileEmptyNormal, docsDocFileLoadProgress, docsDocFileLoadText);
    }
    // getResourceName turns the failed numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
