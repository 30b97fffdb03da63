/*
 * Gives typed access to the one RecyclerView in docs_fragment_native_share_content. A caller can
 * inflate the layout, optionally adding it to a parent, or bind a view tree that already exists.
 * Both routes end in bind, which checks that the list is present before any instance is created.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_share_content: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeShareContentBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout, which is why bind casts the incoming root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsNativeShareList;

  private DocsFragmentNativeShareContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeShareList) {
    this.rootView = rootView;
    this.docsNativeShareList = docsNativeShareList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeShareContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false, then calling addView, keeps the LayoutParams built from
    // parent and avoids adding the view twice.
    View root = inflater.inflate(R.layout.docs_fragment_native_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeShareContentBinding bind(@NonNull View rootView) {
    // Only one lookup happens here, so a failure always reports docs_native_share_list.
    int id;
    missingId: {
      id = R.id.docs_native_share_list;
      RecyclerView docsNativeShareList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareList == null) {
        break missingId;
      }

      // Reached only when the list was found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DocsFragmentNativeShareContentBinding((ConstraintLayout) rootView, docsNativeShareList);
    }
    // Resolves the numeric id back to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
