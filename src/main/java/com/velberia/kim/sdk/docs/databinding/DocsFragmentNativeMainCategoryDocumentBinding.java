/*
 * Gives a typed, non-null handle on the one FragmentContainerView in a
 * docs_fragment_native_main_category_document view tree, whose root is a ConstraintLayout. The
 * inflate overloads end in bind. bind looks up that single id and either builds the object or
 * throws, naming it.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_main_category_document: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMainCategoryDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a FragmentContainerView, so callers can use its id and methods directly without
   * casting.
   */
  @NonNull
  public final FragmentContainerView docsActivityCategoryDocumentTagFragment;

  /**
   * Private, so the only way to obtain an instance is inflate or bind, which both run the check
   * below.
   */
  private DocsFragmentNativeMainCategoryDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityCategoryDocumentTagFragment) {
    this.rootView = rootView;
    this.docsActivityCategoryDocumentTagFragment = docsActivityCategoryDocumentTagFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryDocumentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attaching, if requested, happens on the next lines so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.docs_fragment_native_main_category_document, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id this bind checks, so it is the only name the exception can carry.
      id = R.id.docs_activity_category_document_tag_fragment;
      // Searched among the root's children and their subtrees; an id on the root itself is not
      // matched.
      FragmentContainerView docsActivityCategoryDocumentTagFragment = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityCategoryDocumentTagFragment == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new DocsFragmentNativeMainCategoryDocumentBinding((ConstraintLayout) rootView, docsActivityCategoryDocumentTagFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name of the absent container.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
