/*
 * Wraps the new-file divider layout, a LinearLayout root with one divider child held as a plain
 * View, so a view of any type with that ID passes. Both inflate overloads end in bind, which
 * throws a NullPointerException naming the divider ID if that child is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNewFileDividerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View docFileNewRootDivider;

  private DocsFragmentNewFileDividerItemBinding(@NonNull LinearLayout rootView,
      @NonNull View docFileNewRootDivider) {
    this.rootView = rootView;
    this.docFileNewRootDivider = docFileNewRootDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNewFileDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root carries no container LayoutParams until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNewFileDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams here; attaching is left to addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_new_file_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNewFileDividerItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.doc_file_new_root_divider;
      View docFileNewRootDivider = ViewBindings.findChildViewById(rootView, id);
      if (docFileNewRootDivider == null) {
        break missingId;
      }

      // A ClassCastException follows if the root view is not a LinearLayout.
      return new DocsFragmentNewFileDividerItemBinding((LinearLayout) rootView,
          docFileNewRootDivider);
    }
    // This is only reached after the divider lookup fails, so the message always names the divider
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
