/*
 * Binds the docs_activity_native_image_preview layout: a ConstraintLayout root containing a
 * required image-preview FragmentContainerView and a required MockedDialogView. inflate inflates
 * the layout detached, attaches the root to the parent only on request, and then calls bind. bind
 * resolves the container and then the dialog view. It returns a binding only when both are present
 * and otherwise throws for the first one missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;

/**
 * A view binding class for the layout docs_activity_native_image_preview.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityImagePreviewContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityImagePreviewContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsActivityImagePreviewContainer = docsActivityImagePreviewContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeImagePreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order, and the first null one breaks to the throw. If only the dialog
    // view is absent, id equals mocked_dialog_view at the throw.
    missingId: {
      id = R.id.docs_activity_image_preview_container;
      // Returns null if no descendant of rootView has this id.
      FragmentContainerView docsActivityImagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityImagePreviewContainer == null) {
        break missingId;
      }

      // Assigned only after the container was found. A missing container is therefore reported
      // under its own id, not this one.
      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. Any other root type fails here with
      // ClassCastException.
      return new DocsActivityNativeImagePreviewBinding((ConstraintLayout) rootView,
          docsActivityImagePreviewContainer, mockedDialogView);
    }
    // Reached only after a break. The resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
