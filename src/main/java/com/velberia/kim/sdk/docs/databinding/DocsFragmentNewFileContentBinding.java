/*
 * Wraps the new-file content layout, a ConstraintLayout root with one RecyclerView for the file
 * list. Both inflate overloads end in bind, which finds the RecyclerView by ID and throws a
 * NullPointerException naming that ID when it is missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNewFileContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsFragmentNewFileList;

  private DocsFragmentNewFileContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsFragmentNewFileList) {
    this.rootView = rootView;
    this.docsFragmentNewFileList = docsFragmentNewFileList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNewFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNewFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done below by addView, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_new_file_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNewFileContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.docs_fragment_new_file_list;
      RecyclerView docsFragmentNewFileList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNewFileList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root view is not a ConstraintLayout.
      return new DocsFragmentNewFileContentBinding((ConstraintLayout) rootView,
          docsFragmentNewFileList);
    }
    // This is reached only through the break, with id holding the list ID, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
