/*
 * Gives typed, non-null access to a docs_fragment_native_main_star view tree: a
 * FragmentContainerView and a nested title bar binding under a ConstraintLayout root. Both inflate
 * overloads lead to bind. bind checks docs_activity_star_tag_fragment and then
 * docs_native_star_title_bar. It passes the latter to
 * DocsFragmentNativeCategoryTitleBarBinding.bind and returns a complete binding or throws, naming
 * the first absent id.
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
 * Binding for docs_fragment_native_main_star: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMainStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityStarTagFragment;

  /**
   * Same binding type as the share screen's title bar, but built from the view under
   * docs_native_star_title_bar.
   */
  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeStarTitleBar;

  private DocsFragmentNativeMainStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityStarTagFragment,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeStarTitleBar) {
    this.rootView = rootView;
    this.docsActivityStarTagFragment = docsActivityStarTagFragment;
    this.docsNativeStarTitleBar = docsNativeStarTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMainStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMainStarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the method can return this binding for the layout root
    // in both cases.
    View root = inflater.inflate(R.layout.docs_fragment_native_main_star, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMainStarBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups and the nested bind sit inside this block; any break skips the constructor and
    // reaches the throw.
    missingId: {
      id = R.id.docs_activity_star_tag_fragment;
      FragmentContainerView docsActivityStarTagFragment = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityStarTagFragment == null) {
        break missingId;
      }

      id = R.id.docs_native_star_title_bar;
      // Found among the root's children and their subtrees; the root itself is not matched.
      View docsNativeStarTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeStarTitleBar == null) {
        break missingId;
      }
      // Can throw with an id from the title bar's own layout, which is not one of the two ids
      // checked here.
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeStarTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeStarTitleBar);

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DocsFragmentNativeMainStarBinding((ConstraintLayout) rootView, docsActivityStarTagFragment, binding_docsNativeStarTitleBar);
    }
    // id holds the last id assigned, which after a break is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
