/*
 * Wraps the views of a screen layout whose FrameLayout root holds a FragmentContainerView and a
 * MockedDialogView. inflate builds the view tree and hands its root to bind. bind resolves the two
 * children by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class DocsActivityNativeStarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityStarMainContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeStarBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView docsActivityStarMainContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsActivityStarMainContainer = docsActivityStarMainContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeStarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the layout_ attributes of the XML
    // root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root. Attaching here instead
    // keeps bind working on that root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.docs_activity_native_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeStarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.docs_activity_star_main_container;
      FragmentContainerView docsActivityStarMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityStarMainContainer == null) {
        break missingId;
      }

      // This is checked after the container, so if both are missing the exception names the
      // container id.
      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      return new DocsActivityNativeStarBinding((FrameLayout) rootView,
          docsActivityStarMainContainer, mockedDialogView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
