/*
 * Binds the docs_activity_native_link_period layout, whose LinearLayout root holds one fragment
 * container exposed as a public field. Both inflate overloads end in bind, and bind can also be
 * called on a tree that is already inflated. If the container is absent, bind throws an exception
 * naming its id.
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

public final class DocsActivityNativeLinkPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentDocsNativeLinkPeriod;

  private DocsActivityNativeLinkPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentDocsNativeLinkPeriod) {
    this.rootView = rootView;
    this.fragmentDocsNativeLinkPeriod = fragmentDocsNativeLinkPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeLinkPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeLinkPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root instead of the parent. When
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_link_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeLinkPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one required child, the block either returns at once or breaks with id set to the
    // container's id.
    missingId: {
      id = R.id.fragment_docs_native_link_period;
      FragmentContainerView fragmentDocsNativeLinkPeriod = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDocsNativeLinkPeriod == null) {
        break missingId;
      }

      return new DocsActivityNativeLinkPeriodBinding((LinearLayout) rootView,
          fragmentDocsNativeLinkPeriod);
    }
    // Uses the full resource name of the id, so the exception says which view was missing rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
