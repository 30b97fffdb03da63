/*
 * Binds docs_fragment_native_search_status_no_result, a LinearLayout with two text views, into
 * typed fields. Both inflate overloads inflate the layout and call bind. bind looks up the retry
 * view and then the tips view, and throws with the first missing one's resource name. An instance
 * exists only when both are present.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_status_no_result: a LinearLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchStatusNoResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView; bind looks it up first.
   */
  @NonNull
  public final TextView docsIvNativeSearchEmptyRetry;

  /**
   * Looked up second, so it is named in an error only when the retry view was found.
   */
  @NonNull
  public final TextView docsIvNativeSearchEmptyTips;

  /**
   * Private, so instances come only from bind after both null checks.
   */
  private DocsFragmentNativeSearchStatusNoResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView docsIvNativeSearchEmptyRetry,
      @NonNull TextView docsIvNativeSearchEmptyTips) {
    this.rootView = rootView;
    this.docsIvNativeSearchEmptyRetry = docsIvNativeSearchEmptyRetry;
    this.docsIvNativeSearchEmptyTips = docsIvNativeSearchEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is off here so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_status_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchStatusNoResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the thrown message can name the view that was missing.
    int id;
    missingId: {
      id = R.id.docs_iv_native_search_empty_retry;
      TextView docsIvNativeSearchEmptyRetry = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeSearchEmptyRetry == null) {
        break missingId;
      }

      id = R.id.docs_iv_native_search_empty_tips;
      TextView docsIvNativeSearchEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeSearchEmptyTips == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DocsFragmentNativeSearchStatusNoResultBinding((LinearLayout) rootView, docsIvNativeSearchEmptyRetry, docsIvNativeSearchEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
