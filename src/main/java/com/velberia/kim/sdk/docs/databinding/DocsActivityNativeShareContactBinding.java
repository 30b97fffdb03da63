/*
 * Binds the docs_activity_native_share_contact layout, whose FrameLayout root holds a fragment
 * container. The root is exposed twice, through getRoot and through a public FrameLayout field.
 * Both inflate overloads end in bind, and bind can also be called on an inflated tree. The only
 * lookup that can fail is the container's, and a failure throws an exception naming its id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsActivityNativeShareContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeShareContactFragmentContainer;

  @NonNull
  public final FrameLayout docsNativeShareContactFragmentRoot;

  private DocsActivityNativeShareContactBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView docsNativeShareContactFragmentContainer,
      @NonNull FrameLayout docsNativeShareContactFragmentRoot) {
    this.rootView = rootView;
    this.docsNativeShareContactFragmentContainer = docsNativeShareContactFragmentContainer;
    this.docsNativeShareContactFragmentRoot = docsNativeShareContactFragmentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent. addView then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_share_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.docs_native_share_contact_fragment_container;
      FragmentContainerView docsNativeShareContactFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareContactFragmentContainer == null) {
        break missingId;
      }

      // The fragment root is the layout's root view, so no search is needed and it can never be
      // reported as missing. A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout docsNativeShareContactFragmentRoot = (FrameLayout) rootView;

      return new DocsActivityNativeShareContactBinding((FrameLayout) rootView,
          docsNativeShareContactFragmentContainer, docsNativeShareContactFragmentRoot);
    }
    // Reached only when the container lookup broke out. It resolves that id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
