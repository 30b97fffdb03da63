/*
 * Turns the docs_fragment_native_search_tag_item_title layout into an object that holds typed
 * references to its icon and title views. Both inflate overloads end in bind. bind looks up each
 * required child by id and calls the private constructor only after every lookup has succeeded, so
 * a built instance never holds a null view. If a view is missing, bind throws at once with a
 * message naming its id, rather than the failure showing up later when a caller first touches the
 * view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_tag_item_title: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchTagItemTitleBinding implements ViewBinding {
  /**
   * Root of the item. getRoot returns it so a caller can add the whole item to a list or
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsNativeSearchTagItemIcon;

  @NonNull
  public final TextView docsNativeSearchTagItemTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every view passed in.
   */
  private DocsFragmentNativeSearchTagItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsNativeSearchTagItemIcon,
      @NonNull TextView docsNativeSearchTagItemTitle) {
    this.rootView = rootView;
    this.docsNativeSearchTagItemIcon = docsNativeSearchTagItemIcon;
    this.docsNativeSearchTagItemTitle = docsNativeSearchTagItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build LayoutParams from the root's
    // layout_ attributes, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent only
    // supplies LayoutParams here, and the view is added exactly once, just below. If parent is
    // null and attachToParent is true, the call fails at addView.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_tag_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemTitleBinding bind(@NonNull View rootView) {
    // id holds the last id tried. When a lookup fails and control breaks out of the labelled
    // block, the error names that view. If the icon is missing, the title is never looked up.
    int id;
    missingId: {
      id = R.id.docs_native_search_tag_item_icon;
      ImageView docsNativeSearchTagItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_search_tag_item_title;
      TextView docsNativeSearchTagItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagItemTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Binding a root of any other class throws
      // ClassCastException here instead of the missing-view error.
      return new DocsFragmentNativeSearchTagItemTitleBinding((ConstraintLayout) rootView, docsNativeSearchTagItemIcon, docsNativeSearchTagItemTitle);
    }
    // getResourceName returns the full name in the form package:id/entry, and that name ends up in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
