/*
 * Binds the docs_activity_native_permission layout, a LinearLayout root holding one fragment
 * container that is exposed as a public field. Both inflate overloads end in bind, and bind can
 * also be used directly on an inflated tree. If the container cannot be found, bind throws.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsActivityNativePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentDocsNativePermission;

  private DocsActivityNativePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentDocsNativePermission) {
    this.rootView = rootView;
    this.fragmentDocsNativePermission = fragmentDocsNativePermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself instead of the parent. Attaching is done
    // afterwards by addView, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativePermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single required child, the block either returns the binding or breaks with id holding
    // the container's id.
    missingId: {
      id = R.id.fragment_docs_native_permission;
      FragmentContainerView fragmentDocsNativePermission = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDocsNativePermission == null) {
        break missingId;
      }

      return new DocsActivityNativePermissionBinding((LinearLayout) rootView,
          fragmentDocsNativePermission);
    }
    // Turns the id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
