/*
 * Binds the docs_activity_native_search layout, a FrameLayout root with a fragment container and a
 * mocked dialog view. Callers inflate through either overload, both of which end in bind, or call
 * bind on a tree that already exists. bind checks the container first and then the dialog view.
 * The first one that is absent stops the lookup, and bind throws an exception with that view's
 * resource name.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;

public final class DocsActivityNativeSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivitySearchMainContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView docsActivitySearchMainContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsActivitySearchMainContainer = docsActivitySearchMainContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout root rather than the parent. addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order matters for the error. If the container is missing, the dialog view is never
    // looked up and the message names the container. If only the dialog view is missing, id holds
    // R.id.mocked_dialog_view at the break.
    missingId: {
      id = R.id.docs_activity_search_main_container;
      FragmentContainerView docsActivitySearchMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivitySearchMainContainer == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      return new DocsActivityNativeSearchBinding((FrameLayout) rootView,
          docsActivitySearchMainContainer, mockedDialogView);
    }
    // Reached only by a break. It resolves whichever id was set last into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
