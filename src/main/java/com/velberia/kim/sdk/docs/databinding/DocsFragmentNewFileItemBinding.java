/*
 * Wraps a new-file list item: a ConstraintLayout root with an icon ImageView and a title TextView.
 * Both inflate overloads end in bind, which looks up the icon and then the title. It throws a
 * NullPointerException naming the first missing ID, so a returned binding holds both children.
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

public final class DocsFragmentNewFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocFileNewItemIcon;

  @NonNull
  public final TextView tvDocFileNewItemTitle;

  private DocsFragmentNewFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocFileNewItemIcon, @NonNull TextView tvDocFileNewItemTitle) {
    this.rootView = rootView;
    this.ivDocFileNewItemIcon = ivDocFileNewItemIcon;
    this.tvDocFileNewItemTitle = tvDocFileNewItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNewFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNewFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the LayoutParams match it, while attach stays false and addView
    // below attaches the view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_new_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNewFileItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed; with
    // the icon present and the title missing, the message names the title ID.
    missingId: {
      id = R.id.iv_doc_file_new_item_icon;
      ImageView ivDocFileNewItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocFileNewItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_file_new_item_title;
      TextView tvDocFileNewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocFileNewItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DocsFragmentNewFileItemBinding((ConstraintLayout) rootView, ivDocFileNewItemIcon,
          tvDocFileNewItemTitle);
    }
    // getResourceName maps the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
