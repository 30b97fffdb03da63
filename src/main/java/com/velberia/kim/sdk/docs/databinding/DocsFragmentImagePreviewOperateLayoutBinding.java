/*
 * Gives typed access to the one RecyclerView in a layout whose root must be a ConstraintLayout.
 * Both inflate overloads build the view tree and pass it to bind, which can also wrap views
 * inflated elsewhere. bind returns a binding only when the lookup succeeds, and otherwise throws
 * NullPointerException naming the missing id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_image_preview_operate_layout: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewOperateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsNativeImagePreviewOperateList;

  private DocsFragmentImagePreviewOperateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeImagePreviewOperateList) {
    this.rootView = rootView;
    this.docsNativeImagePreviewOperateList = docsNativeImagePreviewOperateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects.
    // When attachToParent is true, the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_operate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.docs_native_image_preview_operate_list;
      RecyclerView docsNativeImagePreviewOperateList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewOperateList == null) {
        break missingId;
      }

      return new DocsFragmentImagePreviewOperateLayoutBinding((ConstraintLayout) rootView, docsNativeImagePreviewOperateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
