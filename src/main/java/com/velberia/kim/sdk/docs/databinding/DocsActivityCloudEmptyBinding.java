/*
 * Wraps docs_activity_cloud_empty, whose root view is itself the FragmentContainerView. As a
 * result, rootView and docsActivityFragmentContainer refer to the same object. inflate inflates
 * the layout detached, adds it to the parent when asked, then hands it to bind. bind only casts
 * the root and does no child lookup.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.docs.R;

/**
 * A view binding class for the layout docs_activity_cloud_empty.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityCloudEmptyBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView docsActivityFragmentContainer;

  private DocsActivityCloudEmptyBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView docsActivityFragmentContainer) {
    this.rootView = rootView;
    this.docsActivityFragmentContainer = docsActivityFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityCloudEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityCloudEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the addView
    // below does the attaching. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_cloud_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityCloudEmptyBinding bind(@NonNull View rootView) {
    // Throws with the argument name as the message when the view is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a FragmentContainerView. The
    // same object is stored twice below.
    FragmentContainerView docsActivityFragmentContainer = (FragmentContainerView) rootView;

    return new DocsActivityCloudEmptyBinding((FragmentContainerView) rootView,
        docsActivityFragmentContainer);
  }
}
