/*
 * Wraps a LinearLayout root holding two ImageViews, actionFilter and actionMark. Each inflate
 * overload ends in bind. bind finds both by id and throws a NullPointerException naming the first
 * one absent, or else returns a binding holding the root and both views.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsAssistantTitleMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionFilter;

  @NonNull
  public final ImageView actionMark;

  private DocsAssistantTitleMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionFilter, @NonNull ImageView actionMark) {
    this.rootView = rootView;
    this.actionFilter = actionFilter;
    this.actionMark = actionMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsAssistantTitleMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the root detached; with no parent, the inflater cannot build layout params from
    // the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsAssistantTitleMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_assistant_title_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsAssistantTitleMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // action_filter is checked first, so if both views are absent the exception names
      // action_filter.
      id = R.id.action_filter;
      ImageView actionFilter = ViewBindings.findChildViewById(rootView, id);
      if (actionFilter == null) {
        break missingId;
      }

      id = R.id.action_mark;
      ImageView actionMark = ViewBindings.findChildViewById(rootView, id);
      if (actionMark == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and runs only after both lookups
      // succeed.
      return new DocsAssistantTitleMenuLayoutBinding((LinearLayout) rootView, actionFilter,
          actionMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
