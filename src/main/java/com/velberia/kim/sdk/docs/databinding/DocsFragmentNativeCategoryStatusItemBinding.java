/*
 * Binds a layout with a ConstraintLayout root to one required FrameLayout child. inflate creates
 * the tree and calls bind, and bind also accepts a tree inflated elsewhere. The FrameLayout lookup
 * either succeeds and yields the binding, or fails and throws NullPointerException with the id's
 * resource name.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_category_status_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeCategoryStatusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout docsNativeCategoryStatusDataArrive;

  private DocsFragmentNativeCategoryStatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout docsNativeCategoryStatusDataArrive) {
    this.rootView = rootView;
    this.docsNativeCategoryStatusDataArrive = docsNativeCategoryStatusDataArrive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryStatusItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. addView
    // then runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryStatusItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, skipping the return.
    missingId: {
      id = R.id.docs_native_category_status_data_arrive;
      FrameLayout docsNativeCategoryStatusDataArrive = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryStatusDataArrive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DocsFragmentNativeCategoryStatusItemBinding((ConstraintLayout) rootView, docsNativeCategoryStatusDataArrive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
