/*
 * Wraps the new-file title layout: a ConstraintLayout root with a close ImageView and a title
 * TextView. Both inflate overloads end in bind, which looks up the close icon and then the title.
 * It throws a NullPointerException naming the first missing ID, so a returned binding holds both
 * views.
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

public final class DocsFragmentNewFileTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocMoreHeadClose;

  @NonNull
  public final TextView tvDocMoreHeadTitle;

  private DocsFragmentNewFileTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocMoreHeadClose, @NonNull TextView tvDocMoreHeadTitle) {
    this.rootView = rootView;
    this.ivDocMoreHeadClose = ivDocMoreHeadClose;
    this.tvDocMoreHeadTitle = tvDocMoreHeadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNewFileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNewFileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching LayoutParams, while attach stays false and
    // addView below attaches the view; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_new_file_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNewFileTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id tracks the lookup in progress; if the close icon is found but the title is not, the break
    // leaves id at the title ID, and that is what the message reports.
    missingId: {
      id = R.id.iv_doc_more_head_close;
      ImageView ivDocMoreHeadClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDocMoreHeadClose == null) {
        break missingId;
      }

      id = R.id.tv_doc_more_head_title;
      TextView tvDocMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocMoreHeadTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DocsFragmentNewFileTitleBinding((ConstraintLayout) rootView, ivDocMoreHeadClose,
          tvDocMoreHeadTitle);
    }
    // getResourceName turns the numeric ID left by the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
