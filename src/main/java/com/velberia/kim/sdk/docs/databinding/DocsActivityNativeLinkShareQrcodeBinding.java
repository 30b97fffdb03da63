/*
 * Binds the docs_activity_native_link_share_qrcode layout and exposes its LinearLayout root and
 * one fragment container. The container is found under the id fragment_docs_native_link_period.
 * Callers inflate through either overload, which both finish in bind, or bind a tree that already
 * exists. A missing container makes bind throw an exception naming that id.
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

public final class DocsActivityNativeLinkShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentDocsNativeLinkPeriod;

  private DocsActivityNativeLinkShareQrcodeBinding(@NonNull LinearLayout rootView,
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
  public static DocsActivityNativeLinkShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeLinkShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. When attachToParent is
    // true, the later addView call requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_activity_native_link_share_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityNativeLinkShareQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only required lookup, so a null result breaks out with id already set to this
      // container's id.
      id = R.id.fragment_docs_native_link_period;
      FragmentContainerView fragmentDocsNativeLinkPeriod = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDocsNativeLinkPeriod == null) {
        break missingId;
      }

      return new DocsActivityNativeLinkShareQrcodeBinding((LinearLayout) rootView,
          fragmentDocsNativeLinkPeriod);
    }
    // Reached only after the break. It resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
