/*
 * Gives typed access to the main search results layout: a content frame, an empty state with an
 * image and text, a loading row with a progress wheel, and the RecyclerView of results. inflate
 * builds the layout and passes its root to bind. bind resolves seven children by id in field order
 * and throws on the first missing one. The root is a LinearLayout exposed only through getRoot.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class SearchFragmentSearchMainBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final RecyclerView searchResult;

  private SearchFragmentSearchMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentView, @NonNull LinearLayout emptyView,
      @NonNull ImageView emptyViewImage, @NonNull TextView emptyViewText,
      @NonNull ProgressWheel pendingLoading, @NonNull LinearLayout searchLoading,
      @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.pendingLoading = pendingLoading;
    this.searchLoading = searchLoading;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, since true would make inflate return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.search_fragment_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the throw below; only a complete
    // set of views reaches the return, so no field of a returned instance is null.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.pending_loading;
      ProgressWheel pendingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoading == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      // Casting the root needs it to be a LinearLayout; otherwise a ClassCastException is thrown
      // instead of the missing view error.
      return new SearchFragmentSearchMainBinding((LinearLayout) rootView, contentView, emptyView,
          emptyViewImage, emptyViewText, pendingLoading, searchLoading, searchResult);
    }
    // Example: if only empty_view_text is absent, the lookups stop at it, id is
    // R.id.empty_view_text, and the message ends with id/empty_view_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
