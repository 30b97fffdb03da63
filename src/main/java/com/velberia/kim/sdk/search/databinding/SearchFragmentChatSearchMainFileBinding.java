/*
 * Binds the main chat file search layout. Its ConstraintLayout root holds an empty state
 * (container, image, text), an error state (container and a retry text), a ProgressWheel, a
 * loading container and a RecyclerView of documents. `inflate` loads the layout and hands it to
 * `bind`. `bind` finds eight children by id in field order and throws with the resource name of
 * the first one absent. `messageRoot` is the root itself, not a looked-up child.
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

/**
 * The constructor is private, so every instance comes from `bind` with all eight children found.
 */
public final class SearchFragmentChatSearchMainFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewRetry;

  /**
   * Same object as `rootView` and `getRoot`, so this field adds no separate view.
   */
  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final LinearLayout searchLoading;

  private SearchFragmentChatSearchMainFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewText, @NonNull LinearLayout errorView,
      @NonNull TextView errorViewRetry, @NonNull ConstraintLayout messageRoot,
      @NonNull ProgressWheel pendingLoading, @NonNull RecyclerView rvDoc,
      @NonNull LinearLayout searchLoading) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.errorView = errorView;
    this.errorViewRetry = errorViewRetry;
    this.messageRoot = messageRoot;
    this.pendingLoading = pendingLoading;
    this.rvDoc = rvDoc;
    this.searchLoading = searchLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentChatSearchMainFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, and the root is added to the parent by hand afterwards. A true
   * `attachToParent` with a null parent fails at `addView`.
   */
  @NonNull
  public static SearchFragmentChatSearchMainFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_chat_search_main_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id, and ClassCastException when the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static SearchFragmentChatSearchMainFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      // The empty-state views are looked up first. If the layout lacked both `empty_view` and
      // `rv_doc`, the message would name only empty_view, because the method stops at the first
      // gap.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      // `findChildViewById` casts to the declared type, so a view with this id that is not an
      // ImageView throws ClassCastException rather than the missing-view error.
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

      id = R.id.error_view_retry;
      TextView errorViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorViewRetry == null) {
        break missingId;
      }

      // `messageRoot` is taken from the root with a cast and no null check. A root of another type
      // throws here, after the five empty and error views were found.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      // Example: with all five state views present but pending_loading absent, the method exits
      // with `id` equal to `R.id.pending_loading`, and the message names that id.
      id = R.id.pending_loading;
      ProgressWheel pendingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoading == null) {
        break missingId;
      }

      id = R.id.rv_doc;
      RecyclerView rvDoc = ViewBindings.findChildViewById(rootView, id);
      if (rvDoc == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is passed twice, as `rootView` and
      // as `messageRoot`.
      return new SearchFragmentChatSearchMainFileBinding((ConstraintLayout) rootView, emptyView,
          emptyViewImage, emptyViewText, errorView, errorViewRetry, messageRoot, pendingLoading,
          rvDoc, searchLoading);
    }
    // `getResourceName` converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
