/*
 * Binds the search error layout: a LinearLayout root, also exposed as errorView, and a retry text
 * view. bind casts the root and looks up the retry view by id, throwing with its resource name if
 * it is absent.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchItemLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView tvRetrySearch;

  private SearchItemLayoutErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorView, @NonNull TextView tvRetrySearch) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.tvRetrySearch = tvRetrySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand when asked, so bind receives the layout root.
    View root = inflater.inflate(R.layout.search_item_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemLayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // errorView is the root itself, cast rather than looked up, so it cannot be missing; a root
      // of another type throws ClassCastException here, and only tv_retry_search can trigger the
      // missing id error.
      LinearLayout errorView = (LinearLayout) rootView;

      id = R.id.tv_retry_search;
      TextView tvRetrySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRetrySearch == null) {
        break missingId;
      }

      return new SearchItemLayoutErrorBinding((LinearLayout) rootView, errorView, tvRetrySearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
