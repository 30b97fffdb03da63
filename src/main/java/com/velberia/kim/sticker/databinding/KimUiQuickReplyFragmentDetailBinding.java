/*
 * Wraps the quick-reply detail fragment layout: a ConstraintLayout root whose nine children
 * include a background view, a guideline, a content container, an emoji list and a user list, an
 * error view with its retry text, a ProgressWheel and a title. inflate hands the inflated root to
 * bind, which resolves the children one by one in the order they are declared and returns only
 * when all nine are found. Callers therefore get a holder in which the loading, error and list
 * views are all present and can be shown or hidden without null checks.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

/**
 * Holds direct references to the fragment's children so repeated access costs no view lookups;
 * every field is final and set once in the private constructor.
 */
public final class KimUiQuickReplyFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final Guideline chatGuideline;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RecyclerView emojiRecyclerView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewRetry;

  @NonNull
  public final ProgressWheel loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userRecyclerView;

  private KimUiQuickReplyFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull Guideline chatGuideline,
      @NonNull ConstraintLayout contentContainer, @NonNull RecyclerView emojiRecyclerView,
      @NonNull LinearLayout errorView, @NonNull TextView errorViewRetry,
      @NonNull ProgressWheel loading, @NonNull TextView title,
      @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.background = background;
    this.chatGuideline = chatGuideline;
    this.contentContainer = contentContainer;
    this.emojiRecyclerView = emojiRecyclerView;
    this.errorView = errorView;
    this.errorViewRetry = errorViewRetry;
    this.loading = loading;
    this.title = title;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiQuickReplyFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiQuickReplyFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step so bind always receives
    // this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.kim_ui_quick_reply_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiQuickReplyFragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed sequence and each overwrites id before searching, so a break leaves
    // id on the first absent child; for example, if error_view is present but error_view_retry is
    // not, the five earlier lookups and error_view succeed and the message names error_view_retry.
    // Children later in the sequence are not checked once one fails.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.chatGuideline;
      Guideline chatGuideline = ViewBindings.findChildViewById(rootView, id);
      if (chatGuideline == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emojiRecyclerView;
      RecyclerView emojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emojiRecyclerView == null) {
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

      id = R.id.loading;
      ProgressWheel loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userRecyclerView;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root of this layout to be a ConstraintLayout; any other root type
      // throws ClassCastException here after all nine lookups have passed.
      return new KimUiQuickReplyFragmentDetailBinding((ConstraintLayout) rootView, background,
          chatGuideline, contentContainer, emojiRecyclerView, errorView, errorViewRetry, loading,
          title, userRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
