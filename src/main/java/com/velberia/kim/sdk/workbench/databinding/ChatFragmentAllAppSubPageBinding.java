/*
 * Inflates the chat_fragment_all_app_sub_page layout and keeps typed references to its paged list,
 * its refresh wrapper and its empty-state stub. Both inflate overloads end in bind. bind requires
 * all three views, throws a NullPointerException naming the first id it cannot find, and casts the
 * root to ConstraintLayout.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.webapp.widget.page.PageRecyclerView;
import com.velberia.kim.sdk.workbench.R;

public final class ChatFragmentAllAppSubPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresher;

  /**
   * Holds the stub itself. Once the stub is inflated it leaves the view tree, so this field does
   * not point at the inflated view, and bind on that tree would fail at this id.
   */
  @NonNull
  public final ViewStub viewStubEmpty;

  private ChatFragmentAllAppSubPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresher,
      @NonNull ViewStub viewStubEmpty) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.swipeRefresher = swipeRefresher;
    this.viewStubEmpty = viewStubEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentAllAppSubPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentAllAppSubPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which is what bind
    // casts; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.chat_fragment_all_app_sub_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentAllAppSubPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // The three lookups run in field order and stop at the first miss, whose id is left in id.
    missingId: {
      id = R.id.recyclerview;
      PageRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresher;
      SwipeRefreshLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      id = R.id.view_stub_empty;
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
        break missingId;
      }

      return new ChatFragmentAllAppSubPageBinding((ConstraintLayout) rootView, recyclerview,
          swipeRefresher, viewStubEmpty);
    }
    // For example, if recyclerview is found but swipe_refresher is not, id still holds
    // swipe_refresher's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
