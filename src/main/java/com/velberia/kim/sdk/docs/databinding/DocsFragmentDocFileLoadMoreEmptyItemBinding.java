/*
 * Gives typed access to the empty-state row of the load-more list: a ConstraintLayout root with
 * one FrameLayout child. inflate inflates the layout and passes its root to bind, which finds that
 * child and builds the binding. A missing child produces a NullPointerException naming its
 * resource ID.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentDocFileLoadMoreEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout docsDocFileEmptyRoot;

  private DocsFragmentDocFileLoadMoreEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout docsDocFileEmptyRoot) {
    this.rootView = rootView;
    this.docsDocFileEmptyRoot = docsDocFileEmptyRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreEmptyItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreEmptyItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_doc_file_load_more_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocFileLoadMoreEmptyItemBinding bind(@NonNull View rootView) {
    // With a single required child, a plain null check is enough.
    int id = R.id.docs_doc_file_empty_root;
    FrameLayout docsDocFileEmptyRoot = ViewBindings.findChildViewById(rootView, id);
    if (docsDocFileEmptyRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast, so bind throws ClassCastException if the given view is not a
    // ConstraintLayout.
    return new DocsFragmentDocFileLoadMoreEmptyItemBinding((ConstraintLayout) rootView, docsDocFileEmptyRoot);
  }
}
