/*
 * Binds the "more" layout, whose only required child is a RecyclerView, inflating it through
 * inflate and resolving that one id in bind.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * Holds a single list view next to the root. Instances come only from bind.
 */
public final class DocsFragmentNativeCategoryMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsFragmentNativeCategoryMoreList;

  private DocsFragmentNativeCategoryMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsFragmentNativeCategoryMoreList) {
    this.rootView = rootView;
    this.docsFragmentNativeCategoryMoreList = docsFragmentNativeCategoryMoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_native_category_more, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryMoreBinding bind(@NonNull View rootView) {
    // With only one view to find, the check is inline and needs no labeled block.
    int id = R.id.docs_fragment_native_category_more_list;
    RecyclerView docsFragmentNativeCategoryMoreList = ViewBindings.findChildViewById(rootView, id);
    if (docsFragmentNativeCategoryMoreList == null) {
      // The id is turned into its resource name so the message names the missing list.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException after the list
    // was found.
    return new DocsFragmentNativeCategoryMoreBinding((ConstraintLayout) rootView,
        docsFragmentNativeCategoryMoreList);
  }
}
