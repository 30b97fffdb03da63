/*
 * Binds the docs_activity_native_category_group_team layout, a ConstraintLayout root holding a
 * FragmentContainerView and a MockedDialogView, both required. The inflate overloads inflate the
 * layout detached, add it to a parent only on request, and delegate to bind. bind resolves the
 * container first and the dialog view second. A failed lookup turns into a NullPointerException
 * naming that view's resource id.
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
 * A view binding class for the layout docs_activity_native_category_group_team.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeCategoryGroupTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeCategoryGroupTeamContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeCategoryGroupTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsNativeCategoryGroupTeamContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsNativeCategoryGroupTeamContainer = docsNativeCategoryGroupTeamContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeCategoryGroupTeamBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeCategoryGroupTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens separately below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_category_group_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeCategoryGroupTeamBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The two lookups run in sequence. Each failure breaks to the throw with id naming that view.
    // For example, with the container present but the dialog view missing, id is
    // mocked_dialog_view when the block exits.
    missingId: {
      id = R.id.docs_native_category_group_team_container;
      // Searches the hierarchy under rootView. It returns null if no descendant has the id.
      FragmentContainerView docsNativeCategoryGroupTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamContainer == null) {
        break missingId;
      }

      // Set only after the container is found. A later failure therefore reports this id rather
      // than the container's.
      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A root of any other type fails here with
      // ClassCastException.
      return new DocsActivityNativeCategoryGroupTeamBinding((ConstraintLayout) rootView,
          docsNativeCategoryGroupTeamContainer, mockedDialogView);
    }
    // Builds the message from the full resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
