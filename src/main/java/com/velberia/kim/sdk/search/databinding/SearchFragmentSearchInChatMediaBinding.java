/*
 * Binds the in-chat media search layout, whose root is a ConstraintLayout, to typed fields: an
 * error row with an image and text, a loading row with a progress wheel, a refresher row and a
 * RecyclerView. inflate creates the layout and hands the root to bind. bind finds each child by id
 * in a fixed order and throws if one is absent. messageRoot and getRoot return the same object,
 * the layout's root.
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

public final class SearchFragmentSearchInChatMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llMeetingError;

  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final LinearLayout swipeRefresher;

  @NonNull
  public final TextView tvError;

  private SearchFragmentSearchInChatMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivError, @NonNull LinearLayout llMeetingError,
      @NonNull ConstraintLayout root, @NonNull ProgressWheel pendingLoading,
      @NonNull RecyclerView rvDoc, @NonNull LinearLayout searchLoading,
      @NonNull LinearLayout swipeRefresher, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.llMeetingError = llMeetingError;
    this.messageRoot = root;
    this.pendingLoading = pendingLoading;
    this.rvDoc = rvDoc;
    this.searchLoading = searchLoading;
    this.swipeRefresher = swipeRefresher;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchInChatMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind always receives the layout root; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatMediaBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this block carries the missing
    // view's id to the exception after it.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ll_meeting_error;
      LinearLayout llMeetingError = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingError == null) {
        break missingId;
      }

      // messageRoot is the root view itself, cast rather than looked up, so it needs no null
      // check; a root of another type throws ClassCastException here, before the later lookups
      // run.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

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

      id = R.id.swipe_refresher;
      LinearLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new SearchFragmentSearchInChatMediaBinding((ConstraintLayout) rootView, ivError,
          llMeetingError, messageRoot, pendingLoading, rvDoc, searchLoading, swipeRefresher,
          tvError);
    }
    // Example: if rv_doc is absent, the first two lookups and pending_loading succeed, id is
    // R.id.rv_doc at the break, and the NullPointerException message ends with id/rv_doc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
