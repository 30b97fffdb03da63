/*
 * Binds the docs_activity_native_category_document layout: a ConstraintLayout root with two
 * required children, a FragmentContainerView and a MockedDialogView. inflate inflates the layout
 * detached and optionally adds it to the parent before calling bind. bind looks the children up
 * one at a time, in a fixed order. The first one it cannot find ends the lookup, and its id is
 * reported in a NullPointerException.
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
 * A view binding class for the layout docs_activity_native_category_document.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeCategoryDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeCategoryDocumentContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeCategoryDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsNativeCategoryDocumentContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsNativeCategoryDocumentContainer = docsNativeCategoryDocumentContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeCategoryDocumentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeCategoryDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The addView below attaches the root only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.docs_activity_native_category_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeCategoryDocumentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The container is checked before the dialog view. If both are missing, the break at the first
    // check leaves id set to docs_native_category_document_container, so only that name appears in
    // the message.
    missingId: {
      id = R.id.docs_native_category_document_container;
      FragmentContainerView docsNativeCategoryDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryDocumentContainer == null) {
        break missingId;
      }

      // id is overwritten only after the container lookup succeeds. This keeps id pointing at the
      // view that failed.
      id = R.id.mocked_dialog_view;
      // The result is typed through the generic return of findChildViewById. A view with this id
      // of another type fails with ClassCastException.
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      return new DocsActivityNativeCategoryDocumentBinding((ConstraintLayout) rootView,
          docsNativeCategoryDocumentContainer, mockedDialogView);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
