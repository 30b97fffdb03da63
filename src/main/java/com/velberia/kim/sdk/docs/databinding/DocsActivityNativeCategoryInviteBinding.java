/*
 * Binds the docs_activity_native_category_invite layout, whose ConstraintLayout root must contain
 * an invite FragmentContainerView and a MockedDialogView. inflate creates the view tree detached,
 * attaches it to the parent only when told to, and always finishes in bind. bind fetches the two
 * children in order and constructs the binding only if both exist. Otherwise it throws with the
 * name of the first missing id.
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
 * A view binding class for the layout docs_activity_native_category_invite.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeCategoryInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityCategoryInviteContainer;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityNativeCategoryInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityCategoryInviteContainer,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.docsActivityCategoryInviteContainer = docsActivityCategoryInviteContainer;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeCategoryInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeCategoryInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflation never attaches the root. The addView below does that,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_category_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeCategoryInviteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The success path returns from inside the block. Each null lookup breaks out with id already
    // set, so the code after the block always knows which view was absent.
    missingId: {
      id = R.id.docs_activity_category_invite_container;
      // Returns null when no descendant of rootView has this id, which triggers the break.
      FragmentContainerView docsActivityCategoryInviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityCategoryInviteContainer == null) {
        break missingId;
      }

      // Assigned only once the invite container exists. If both views are missing, the message
      // names docs_activity_category_invite_container.
      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new DocsActivityNativeCategoryInviteBinding((ConstraintLayout) rootView,
          docsActivityCategoryInviteContainer, mockedDialogView);
    }
    // Converts the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
