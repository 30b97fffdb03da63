/*
 * Wraps the search_fragment_search_in_chat_all layout in an object with one final field per
 * required child: empty, error and loading states, a result list, and a title row with its text.
 * Construction runs from inflate through inflate with parent and attach flag, then bind, then the
 * private constructor. bind can also be called alone on a root inflated elsewhere. All nine
 * lookups must succeed before an instance exists, and the message of the thrown
 * NullPointerException identifies which view was absent.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class SearchFragmentSearchInChatAllBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final ConstraintLayout searchTitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the single entry point; it stores references without checking them and
   * relies on bind having rejected nulls.
   */
  private SearchFragmentSearchInChatAllBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewText, @NonNull LinearLayout errorView,
      @NonNull ProgressWheel pendingLoading, @NonNull LinearLayout searchLoading,
      @NonNull RecyclerView searchResult, @NonNull ConstraintLayout searchTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.errorView = errorView;
    this.pendingLoading = pendingLoading;
    this.searchLoading = searchLoading;
    this.searchResult = searchResult;
    this.searchTitle = searchTitle;
    this.title = title;
  }

  /**
   * Satisfies ViewBinding by returning the stored root reference, the same object that bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchInChatAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached first; the root is added to parent only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatAllBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    // Every lookup assigns id before searching, so breaking out at any step leaves id equal to the
    // ID that failed. For example, a layout lacking R.id.search_title makes the message name
    // search_title even though the seven earlier views were found.
    missingId: {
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

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      id = R.id.search_title;
      ConstraintLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new SearchFragmentSearchInChatAllBinding((LinearLayout) rootView, emptyView,
          emptyViewImage, emptyViewText, errorView, pendingLoading, searchLoading, searchResult,
          searchTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
