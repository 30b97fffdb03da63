/*
 * Binds docs_fragment_native_search_tag_item_history, a FrameLayout with one title text view. Both
 * inflate overloads inflate the layout and pass it to bind. bind looks up the title and throws
 * with its resource name if the title is absent. An instance therefore always has a non-null
 * title.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_tag_item_history: a FrameLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchTagItemHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child field, set once from bind's lookup.
   */
  @NonNull
  public final TextView docsNativeSearchTagItemHistoryTitle;

  private DocsFragmentNativeSearchTagItemHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docsNativeSearchTagItemHistoryTitle) {
    this.rootView = rootView;
    this.docsNativeSearchTagItemHistoryTitle = docsNativeSearchTagItemHistoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is off so the layout root is returned rather than parent; addView below attaches
    // it on request.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_tag_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any missing-view failure names this id.
      id = R.id.docs_native_search_tag_item_history_title;
      TextView docsNativeSearchTagItemHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagItemHistoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DocsFragmentNativeSearchTagItemHistoryBinding((FrameLayout) rootView, docsNativeSearchTagItemHistoryTitle);
    }
    // Reached only through the break, with id still set to the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
