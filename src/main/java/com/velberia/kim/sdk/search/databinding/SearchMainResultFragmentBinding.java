/*
 * Binds the search_main_result_fragment layout, whose root is a FrameLayout, to a content
 * FrameLayout, a header LinearLayout, a RecyclerView and a UiStatusLayout. inflate creates the
 * tree, optionally attaches it, and passes the root to bind. bind resolves the four children in
 * order and returns a binding only if all exist, otherwise throwing a NullPointerException naming
 * the first absent id.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;

public final class SearchMainResultFragmentBinding implements ViewBinding {
  /**
   * Held as a FrameLayout. getRoot returns this exact type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final RecyclerView searchResult;

  /**
   * Required like the other children. bind fails if the layout lacks this id.
   */
  @NonNull
  public final UiStatusLayout uiStatus;

  private SearchMainResultFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent, @NonNull LinearLayout headerView,
      @NonNull RecyclerView searchResult, @NonNull UiStatusLayout uiStatus) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.headerView = headerView;
    this.searchResult = searchResult;
    this.uiStatus = uiStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_main_result_fragment, parent, false);
    // The flag is checked after inflation, so a true value with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order is fl_content, headerView, search_result, ui_status. The first null result ends
    // the search and fixes id for the error message.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.ui_status;
      UiStatusLayout uiStatus = ViewBindings.findChildViewById(rootView, id);
      if (uiStatus == null) {
        break missingId;
      }

      // The cast of the root view to FrameLayout happens only after all four children are found.
      return new SearchMainResultFragmentBinding((FrameLayout) rootView, flContent, headerView,
          searchResult, uiStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
