/*
 * Binds the chat file search fragment layout. Its ConstraintLayout root holds error views (image,
 * text, container), a ProgressWheel, a loading container, a RecyclerView for documents, a title
 * bar and a title text. `inflate` loads the layout and passes it to `bind`. `bind` resolves nine
 * children by id in a fixed order and throws with the resource name of the first one missing.
 * `messageRoot` is not looked up; it is the root itself, so it and `getRoot` refer to the same
 * view.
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
 * The constructor is private, so instances come only from `bind`, and every field has been checked
 * non-null.
 */
public final class SearchFragmentChatSearchFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llMeetingError;

  /**
   * Same object as `rootView`, so changes made through this field also act on the view returned by
   * `getRoot`.
   */
  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final ConstraintLayout searchTitle;

  @NonNull
  public final LinearLayout swipeRefresher;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvError;

  private SearchFragmentChatSearchFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivError, @NonNull LinearLayout llMeetingError,
      @NonNull ConstraintLayout messageRoot, @NonNull ProgressWheel pendingLoading,
      @NonNull RecyclerView rvDoc, @NonNull LinearLayout searchLoading,
      @NonNull ConstraintLayout searchTitle, @NonNull LinearLayout swipeRefresher,
      @NonNull TextView title, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.llMeetingError = llMeetingError;
    this.messageRoot = messageRoot;
    this.pendingLoading = pendingLoading;
    this.rvDoc = rvDoc;
    this.searchLoading = searchLoading;
    this.searchTitle = searchTitle;
    this.swipeRefresher = swipeRefresher;
    this.title = title;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentChatSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params. A true
   * `attachToParent` with a null parent fails at `addView`.
   */
  @NonNull
  public static SearchFragmentChatSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_chat_search_file, parent, false);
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
  public static SearchFragmentChatSearchFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      id = R.id.iv_error;
      // `findChildViewById` casts its result to the declared type. A view with this id but of
      // another class would throw ClassCastException here instead of being reported as missing.
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ll_meeting_error;
      LinearLayout llMeetingError = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingError == null) {
        break missingId;
      }

      // There is no lookup and no null check; the root is cast as it is. A root of another type
      // throws here, after `ivError` and `llMeetingError` were found but before the later ids are
      // checked.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      // Example: if `ivError` and `llMeetingError` exist but pending_loading does not, the method
      // leaves with `id` equal to `R.id.pending_loading`. The message then names pending_loading,
      // even if later views are also missing.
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

      id = R.id.search_title;
      ConstraintLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresher;
      LinearLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; `rootView` and `messageRoot` are passed as the
      // same object.
      return new SearchFragmentChatSearchFileBinding((ConstraintLayout) rootView, ivError,
          llMeetingError, messageRoot, pendingLoading, rvDoc, searchLoading, searchTitle,
          swipeRefresher, title, tvError);
    }
    // `getResourceName` turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
