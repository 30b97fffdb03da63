/*
 * Gives typed, non-null access to a docs_fragment_native_label view tree: a RecyclerView list, a
 * SwipeRefreshLayout and the title bar's own binding. Both inflate overloads end in bind. bind
 * looks up each required view under the root in a fixed order, then either returns a complete
 * object or throws, naming the first id it could not find. The title bar is found as a plain View
 * and handed to DocsFragmentNativeLabelTitleBarBinding.bind, so its three inner views are checked
 * in the same pass.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_label: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsNativeLabelList;

  @NonNull
  public final SwipeRefreshLayout docsNativeLabelRefresh;

  /**
   * Holds a nested binding rather than a View, so callers reach the title bar's inner views
   * through it.
   */
  @NonNull
  public final DocsFragmentNativeLabelTitleBarBinding docsNativeLabelTitleBar;

  private DocsFragmentNativeLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeLabelList,
      @NonNull SwipeRefreshLayout docsNativeLabelRefresh,
      @NonNull DocsFragmentNativeLabelTitleBarBinding docsNativeLabelTitleBar) {
    this.rootView = rootView;
    this.docsNativeLabelList = docsNativeLabelList;
    this.docsNativeLabelRefresh = docsNativeLabelRefresh;
    this.docsNativeLabelTitleBar = docsNativeLabelTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // params, and the root is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, which bind needs; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.docs_fragment_native_label, parent, false);
    // Passing true with a null parent fails here in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // absent.
      id = R.id.docs_native_label_list;
      RecyclerView docsNativeLabelList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeLabelList == null) {
        break missingId;
      }

      id = R.id.docs_native_label_refresh;
      SwipeRefreshLayout docsNativeLabelRefresh = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeLabelRefresh == null) {
        break missingId;
      }

      id = R.id.docs_native_label_title_bar;
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View docsNativeLabelTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeLabelTitleBar == null) {
        break missingId;
      }
      // This nested bind can throw on its own, naming docs_label_iv_search, iv_back or tv_title
      // instead of an id from this layout.
      DocsFragmentNativeLabelTitleBarBinding binding_docsNativeLabelTitleBar = DocsFragmentNativeLabelTitleBarBinding.bind(docsNativeLabelTitleBar);

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new DocsFragmentNativeLabelBinding((ConstraintLayout) rootView, docsNativeLabelList, docsNativeLabelRefresh, binding_docsNativeLabelTitleBar);
    }
    // Turns the int id into a readable name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
