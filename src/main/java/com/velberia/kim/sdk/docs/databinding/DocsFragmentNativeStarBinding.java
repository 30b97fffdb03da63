/*
 * Wraps the star-list layout: a FrameLayout root holding a RecyclerView for the list and a
 * SwipeRefreshLayout for pull-to-refresh. Both inflate overloads end in bind, which looks up the
 * list first and the refresh layout second. It throws a NullPointerException naming the first ID
 * it cannot find, so a returned binding has both views set.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeStarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView docsNativeStarList;

  @NonNull
  public final SwipeRefreshLayout docsNativeStarRefresh;

  private DocsFragmentNativeStarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView docsNativeStarList,
      @NonNull SwipeRefreshLayout docsNativeStarRefresh) {
    this.rootView = rootView;
    this.docsNativeStarList = docsNativeStarList;
    this.docsNativeStarRefresh = docsNativeStarRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeStarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams; attach stays false so that
    // addView below adds the view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_native_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeStarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The lookup order decides the error: if both views are missing, id still holds the list ID
    // when the block breaks, so the message names the list.
    missingId: {
      id = R.id.docs_native_star_list;
      RecyclerView docsNativeStarList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeStarList == null) {
        break missingId;
      }

      id = R.id.docs_native_star_refresh;
      SwipeRefreshLayout docsNativeStarRefresh = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeStarRefresh == null) {
        break missingId;
      }

      return new DocsFragmentNativeStarBinding((FrameLayout) rootView, docsNativeStarList,
          docsNativeStarRefresh);
    }
    // getResourceName turns the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
