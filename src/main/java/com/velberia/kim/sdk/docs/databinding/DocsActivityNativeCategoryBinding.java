/*
 * Binds the docs_activity_native_category layout: a ConstraintLayout root with one required
 * FragmentContainerView child. inflate inflates the layout detached and attaches the root to the
 * parent only on request. It then passes the root to bind. bind looks up the child by id and
 * either builds the binding or throws with the resource name of the missing id.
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

/**
 * A view binding class for the layout docs_activity_native_category.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityCategoryContainer;

  private DocsActivityNativeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityCategoryContainer) {
    this.rootView = rootView;
    this.docsActivityCategoryContainer = docsActivityCategoryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the parent only supplies layout params. parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.docs_activity_native_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The labeled block holds the success path, which returns from inside. A missing child breaks
    // out to the throw below, with id still naming it.
    missingId: {
      id = R.id.docs_activity_category_container;
      // findChildViewById searches the descendants of rootView. It returns null when no view has
      // this id.
      FragmentContainerView docsActivityCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityCategoryContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new DocsActivityNativeCategoryBinding((ConstraintLayout) rootView,
          docsActivityCategoryContainer);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
