/*
 * Wraps the views of a user detail screen: a FrameLayout root and the FragmentContainerView inside
 * it. inflate creates the tree and passes its root to bind, which needs only one lookup by id. The
 * second field is the root itself, so the instance exposes the same FrameLayout through both
 * getRoot and a public field.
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

public final class DocsActivityNativeUserDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeUserDetailFragmentContainer;

  @NonNull
  public final FrameLayout docsNativeUserDetailFragmentRoot;

  private DocsActivityNativeUserDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView docsNativeUserDetailFragmentContainer,
      @NonNull FrameLayout docsNativeUserDetailFragmentRoot) {
    this.rootView = rootView;
    this.docsNativeUserDetailFragmentContainer = docsNativeUserDetailFragmentContainer;
    this.docsNativeUserDetailFragmentRoot = docsNativeUserDetailFragmentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. With attachToParent true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.docs_activity_native_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeUserDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.docs_native_user_detail_fragment_container;
      FragmentContainerView docsNativeUserDetailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeUserDetailFragmentContainer == null) {
        break missingId;
      }

      // This field is the root view itself rather than a child, so it is taken by cast instead of
      // searched for and can never be the missing view. A root that is not a FrameLayout fails
      // here with ClassCastException.
      FrameLayout docsNativeUserDetailFragmentRoot = (FrameLayout) rootView;

      return new DocsActivityNativeUserDetailBinding((FrameLayout) rootView,
          docsNativeUserDetailFragmentContainer, docsNativeUserDetailFragmentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
