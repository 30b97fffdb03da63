/*
 * Binds the docs_activity_native_share layout, which has a FrameLayout root, a fragment container
 * and a mocked dialog view. Both inflate overloads finish in bind, and bind can also wrap an
 * existing tree. bind looks up the container and then the dialog view, and it throws on the first
 * one that cannot be found, naming its id.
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

public final class DocsActivityNativeShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityShareMainContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeShareBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView docsActivityShareMainContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsActivityShareMainContainer = docsActivityShareMainContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent. When attachToParent is
    // true, the following addView requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in sequence. When the container exists but the dialog view does not, id is
    // already R.id.mocked_dialog_view at the break, so the message reports the dialog view.
    missingId: {
      id = R.id.docs_activity_share_main_container;
      FragmentContainerView docsActivityShareMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityShareMainContainer == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      return new DocsActivityNativeShareBinding((FrameLayout) rootView,
          docsActivityShareMainContainer, mockedDialogView);
    }
    // Reached only after a break. It gives the resource name of the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
