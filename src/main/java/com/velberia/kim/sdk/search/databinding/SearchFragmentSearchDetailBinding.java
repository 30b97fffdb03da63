/*
 * Binds the search_fragment_search_detail layout, which holds a title bar, a content frame, an
 * empty-state group with image and text, two loading views and a result list. The one-argument
 * inflate delegates to the three-argument one with no parent, which inflates the layout and passes
 * the root to bind. bind resolves all eight child views in declaration order and either builds the
 * binding or throws, naming the first absent ID. Fields are final and set only in the private
 * constructor, so bind is the only way to obtain an instance.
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
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class SearchFragmentSearchDetailBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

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

  private SearchFragmentSearchDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull FrameLayout contentView,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewText, @NonNull ProgressWheel pendingLoading,
      @NonNull LinearLayout searchLoading, @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.appbar = appbar;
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

  /**
   * Inflates with no parent, so the root gets no parent layout params and is left detached.
   */
  @NonNull
  public static SearchFragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the inflater uses parent only to build layout
    // params and the attaching is done below. This requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    // Lookups run in this order, so when both empty_view and search_result are absent, the
    // exception reports empty_view, the earlier one.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      // The root cast happens only after every lookup, so an absent child is reported before a
      // wrong root type would be.
      return new SearchFragmentSearchDetailBinding((LinearLayout) rootView, appbar, contentView,
          emptyView, emptyViewImage, emptyViewText, pendingLoading, searchLoading, searchResult);
    }
    // getResourceName turns the failing int ID into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
