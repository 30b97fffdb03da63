/*
 * Binds the docs_activity_native_share_cooperator layout, a ConstraintLayout root with one
 * fragment container exposed as a public field. Callers get an instance from either inflate
 * overload, both of which finish in bind, or by calling bind on an existing tree. bind throws if
 * the container is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsActivityNativeShareCooperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsNativeShareCooperatorFragmentContainer;

  private DocsActivityNativeShareCooperatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsNativeShareCooperatorFragmentContainer) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorFragmentContainer = docsNativeShareCooperatorFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself rather than the parent. When attachToParent is
    // true, the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_share_cooperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeShareCooperatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is one required child, so the block either returns the binding or breaks with id set
    // to the container's id.
    missingId: {
      id = R.id.docs_native_share_cooperator_fragment_container;
      FragmentContainerView docsNativeShareCooperatorFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorFragmentContainer == null) {
        break missingId;
      }

      return new DocsActivityNativeShareCooperatorBinding((ConstraintLayout) rootView,
          docsNativeShareCooperatorFragmentContainer);
    }
    // Resolves the id to its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
