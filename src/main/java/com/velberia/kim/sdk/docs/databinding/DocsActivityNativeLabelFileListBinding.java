/*
 * Wraps the inflated docs_activity_native_label_file_list layout and gives typed access to its
 * fragment container and its mocked dialog view. Both inflate overloads finish in bind, and bind
 * can also be called on a view tree that already exists. bind looks up each required child in a
 * fixed order, then either builds the binding or throws an exception that names the first id it
 * could not find. An instance only holds these view references and keeps no other state.
 */
package com.velberia.kim.sdk.docs.databinding;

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

public final class DocsActivityNativeLabelFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeLabelFileListContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeLabelFileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsNativeLabelFileListContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsNativeLabelFileListContainer = docsNativeLabelFileListContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeLabelFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeLabelFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, not the
    // parent, which is the view bind needs. Attaching happens after this through addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_label_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeLabelFileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups below run in order. If the container is found but the dialog view is not, id
    // already holds R.id.mocked_dialog_view when the break leaves the block, so the message names
    // that view.
    missingId: {
      id = R.id.docs_native_label_file_list_container;
      FragmentContainerView docsNativeLabelFileListContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeLabelFileListContainer == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      return new DocsActivityNativeLabelFileListBinding((ConstraintLayout) rootView,
          docsNativeLabelFileListContainer, mockedDialogView);
    }
    // This is reached only through a break. It turns the numeric id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
