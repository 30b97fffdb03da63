/*
 * Binds the search single-type fragment layout under a LinearLayout root. The static methods
 * either inflate the layout or take an existing root, then look up the title bar and the container
 * child and keep them in final fields. Both inflate overloads end in bind, so a layout missing
 * either child fails when the binding is created rather than on later field access.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.velberia.kim.sdk.search.widget.KTouchHideSoftInputLayout;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class SearchSingleTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCommonTitleBarView appbar;

  @NonNull
  public final KTouchHideSoftInputLayout fgContainer;

  private SearchSingleTypeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KCommonTitleBarView appbar, @NonNull KTouchHideSoftInputLayout fgContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fgContainer = fgContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSingleTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container,
    // and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSingleTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView below, so the inflated root, not the parent, is what reaches
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_single_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSingleTypeFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      KCommonTitleBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fg_container;
      KTouchHideSoftInputLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      return new SearchSingleTypeFragmentBinding((LinearLayout) rootView, appbar, fgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
