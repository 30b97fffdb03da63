/*
 * Wraps the docs_native_category_document_fake_item layout. It exposes an icon ImageView and a
 * name TextView. Both inflate overloads create a detached or attached root and pass it to bind.
 * bind resolves the two children and creates the instance only when both exist, so a layout that
 * lacks either view fails at bind time and never produces a partly filled object.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_document_fake_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryDocumentFakeItemBinding implements ViewBinding {
  /**
   * Kept as a ConstraintLayout. bind's cast forces the layout's root to be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind. If it is absent, the name view is never searched for.
   */
  @NonNull
  public final ImageView docsIvNativeCategoryDocumentFakeIcon;

  @NonNull
  public final TextView docsTvNativeCategoryDocumentFakeName;

  private DocsNativeCategoryDocumentFakeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeCategoryDocumentFakeIcon,
      @NonNull TextView docsTvNativeCategoryDocumentFakeName) {
    this.rootView = rootView;
    this.docsIvNativeCategoryDocumentFakeIcon = docsIvNativeCategoryDocumentFakeIcon;
    this.docsTvNativeCategoryDocumentFakeName = docsTvNativeCategoryDocumentFakeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryDocumentFakeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The inflated root has no parent and no
    // LayoutParams taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryDocumentFakeItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while passing false still lets the inflater build fitting LayoutParams. The
    // root is attached below only when the caller asks.
    View root = inflater.inflate(R.layout.docs_native_category_document_fake_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryDocumentFakeItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. breaking out of missingId carries that id to the error
    // message.
    int id;
    missingId: {
      id = R.id.docs_iv_native_category_document_fake_icon;
      ImageView docsIvNativeCategoryDocumentFakeIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCategoryDocumentFakeIcon == null) {
        break missingId;
      }

      // Reassigned before the second lookup, so a failure here reports the name view, not the
      // icon.
      id = R.id.docs_tv_native_category_document_fake_name;
      TextView docsTvNativeCategoryDocumentFakeName = ViewBindings.findChildViewById(rootView, id);
      if (docsTvNativeCategoryDocumentFakeName == null) {
        break missingId;
      }

      // Both views are found at this point. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DocsNativeCategoryDocumentFakeItemBinding((ConstraintLayout) rootView, docsIvNativeCategoryDocumentFakeIcon, docsTvNativeCategoryDocumentFakeName);
    }
    // Converts the id to a name such as one ending in
    // id/docs_tv_native_category_document_fake_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
