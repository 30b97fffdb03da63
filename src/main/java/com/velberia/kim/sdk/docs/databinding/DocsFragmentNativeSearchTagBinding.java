/*
 * Binds docs_fragment_native_search_tag, a ConstraintLayout root with one RecyclerView, into typed
 * fields. Either inflate overload or a direct bind call produces the binding. bind throws when the
 * list is absent, so a built instance always holds it.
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
 * Binding for docs_fragment_native_search_tag: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned once from bind's lookup and never null in a built instance.
   */
  @NonNull
  public final RecyclerView docsNativeSearchTagList;

  private DocsFragmentNativeSearchTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeSearchTagList) {
    this.rootView = rootView;
    this.docsNativeSearchTagList = docsNativeSearchTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must place the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; manual addView follows when
    // asked.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child, so the error always names this id.
      id = R.id.docs_native_search_tag_list;
      RecyclerView docsNativeSearchTagList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DocsFragmentNativeSearchTagBinding((ConstraintLayout) rootView, docsNativeSearchTagList);
    }
    // Only reached through the break, with id still set to the list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
