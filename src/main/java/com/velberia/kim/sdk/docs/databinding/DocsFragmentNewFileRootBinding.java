/*
 * Wraps the new-file root entry layout: a ConstraintLayout root with an ImageView icon and a
 * TextView name. Both inflate overloads end in bind, which resolves the icon and then the name. It
 * throws a NullPointerException naming the first ID not found, so a returned binding has every
 * field set.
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

public final class DocsFragmentNewFileRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docIvFileNewRootIcon;

  @NonNull
  public final TextView docIvFileNewRootName;

  private DocsFragmentNewFileRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docIvFileNewRootIcon, @NonNull TextView docIvFileNewRootName) {
    this.rootView = rootView;
    this.docIvFileNewRootIcon = docIvFileNewRootIcon;
    this.docIvFileNewRootName = docIvFileNewRootName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNewFileRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNewFileRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; addView below performs the attach, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_new_file_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNewFileRootBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The lookup order matters for the error: if both children are missing, the break happens at
    // the icon, so the message names the icon ID.
    missingId: {
      id = R.id.doc_iv_file_new_root_icon;
      ImageView docIvFileNewRootIcon = ViewBindings.findChildViewById(rootView, id);
      if (docIvFileNewRootIcon == null) {
        break missingId;
      }

      id = R.id.doc_iv_file_new_root_name;
      TextView docIvFileNewRootName = ViewBindings.findChildViewById(rootView, id);
      if (docIvFileNewRootName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new DocsFragmentNewFileRootBinding((ConstraintLayout) rootView, docIvFileNewRootIcon,
          docIvFileNewRootName);
    }
    // getResourceName converts the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
