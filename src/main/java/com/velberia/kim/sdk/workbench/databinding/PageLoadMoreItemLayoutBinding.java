/*
 * Binds a "load more" list item made of a FrameLayout root and one text view. The inflate methods
 * build the layout and pass its root to bind, and bind can also be used on an existing view, such
 * as a recycled one. bind looks up the text view and throws, naming the id, if it is absent.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class PageLoadMoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loadMoreText;

  private PageLoadMoreItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadMoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Using null and false means the returned root is neither attached nor sized for any parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadMoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the parent type build the root's layout params,
    // and attachToParent then decides whether addView runs.
    View root = inflater.inflate(R.layout.page_load_more_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadMoreItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The single lookup still goes through the labelled block, so a missing text view reaches the
    // same naming error path.
    missingId: {
      id = R.id.load_more_text;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when
      // load_more_text was found.
      return new PageLoadMoreItemLayoutBinding((FrameLayout) rootView, loadMoreText);
    }
    // When this runs, id can only be R.id.load_more_text, the one lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
