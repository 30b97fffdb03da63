/*
 * Builds a holder for the docs_native_search_content_filter_operate_desc layout, whose FrameLayout
 * root contains one description TextView. The inflate overloads create the tree and pass it to
 * bind, which looks up that single child and builds the holder or throws when the child is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_search_content_filter_operate_desc: a FrameLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchContentFilterOperateDescBinding implements ViewBinding {
  /**
   * The FrameLayout root from bind, returned as is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView docsNativeSearchContentOperateFilterDesc;

  private DocsNativeSearchContentFilterOperateDescBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docsNativeSearchContentOperateFilterDesc) {
    this.rootView = rootView;
    this.docsNativeSearchContentOperateFilterDesc = docsNativeSearchContentOperateFilterDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateDescBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach yields a detached root that has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateDescBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's root, not parent, is handed to bind; addView runs only
    // when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_native_search_content_filter_operate_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateDescBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break leaves id pointing at the description's ID.
    missingId: {
      id = R.id.docs_native_search_content_operate_filter_desc;
      TextView docsNativeSearchContentOperateFilterDesc = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentOperateFilterDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a FrameLayout.
      return new DocsNativeSearchContentFilterOperateDescBinding((FrameLayout) rootView, docsNativeSearchContentOperateFilterDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
