/*
 * Gives typed, non-null access to a docs_fragment_native_main_share view tree: a
 * FragmentContainerView and a nested title bar binding under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind checks the container, then the title bar. It passes the title bar to
 * DocsFragmentNativeCategoryTitleBarBinding.bind and builds the object only when every step
 * succeeds.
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
 * Binding for docs_fragment_native_main_share: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMainShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityShareTagFragment;

  /**
   * A binding rather than a View; it is produced by DocsFragmentNativeCategoryTitleBarBinding.bind
   * on the view found under docs_native_share_title_bar.
   */
  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeShareTitleBar;

  private DocsFragmentNativeMainShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityShareTagFragment,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeShareTitleBar) {
    this.rootView = rootView;
    this.docsActivityShareTagFragment = docsActivityShareTagFragment;
    this.docsNativeShareTitleBar = docsNativeShareTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMainShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMainShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.docs_fragment_native_main_share, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMainShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if both ids are absent, the message names the container rather than the
      // title bar.
      id = R.id.docs_activity_share_tag_fragment;
      FragmentContainerView docsActivityShareTagFragment = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityShareTagFragment == null) {
        break missingId;
      }

      id = R.id.docs_native_share_title_bar;
      // Taken as a plain View because its typed access comes from the nested binding below.
      View docsNativeShareTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareTitleBar == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method unchanged.
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeShareTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeShareTitleBar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DocsFragmentNativeMainShareBinding((ConstraintLayout) rootView, docsActivityShareTagFragment, binding_docsNativeShareTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Carries the resource name of whichever of the two ids was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
