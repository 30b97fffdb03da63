/*
 * Binds the docs_activity_native_category_new_group layout: a ConstraintLayout root with one
 * required FragmentContainerView child. inflate inflates the layout detached and adds it to the
 * parent only when asked. It then passes the root to bind. bind looks up the child by id and
 * returns a binding holding both views, or throws with the missing id's resource name.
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
 * A view binding class for the layout docs_activity_native_category_new_group.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeCategoryNewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeCategoryNewGroupContainer;

  private DocsActivityNativeCategoryNewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsNativeCategoryNewGroupContainer) {
    this.rootView = rootView;
    this.docsNativeCategoryNewGroupContainer = docsNativeCategoryNewGroupContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeCategoryNewGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeCategoryNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.docs_activity_native_category_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeCategoryNewGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Holds the success path. A null lookup breaks out to the throw after the block, with id set
    // to the view that was not found.
    missingId: {
      id = R.id.docs_native_category_new_group_container;
      // findChildViewById searches the descendants of rootView. It returns null when none has this
      // id.
      FragmentContainerView docsNativeCategoryNewGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryNewGroupContainer == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException.
      return new DocsActivityNativeCategoryNewGroupBinding((ConstraintLayout) rootView,
          docsNativeCategoryNewGroupContainer);
    }
    // Resolves the numeric id to its full resource name, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
