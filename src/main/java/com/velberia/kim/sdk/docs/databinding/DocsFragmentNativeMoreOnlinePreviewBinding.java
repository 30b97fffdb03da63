/*
 * Binds docs_fragment_native_more_online_preview, a ConstraintLayout root with one RecyclerView,
 * into typed fields. Callers inflate through either overload or call bind on an existing view.
 * bind checks for the list and throws with its resource name if it is missing, so an instance
 * always carries both views.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_more_online_preview: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMoreOnlinePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned once from bind's lookup and never null in a built instance.
   */
  @NonNull
  public final RecyclerView docsNativeOnlinePreviewOperateList;

  private DocsFragmentNativeMoreOnlinePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsNativeOnlinePreviewOperateList) {
    this.rootView = rootView;
    this.docsNativeOnlinePreviewOperateList = docsNativeOnlinePreviewOperateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root; attaching, if asked for, is
    // done by addView on the next lines.
    View root = inflater.inflate(R.layout.docs_fragment_native_more_online_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; if it is absent the thrown message names this id.
      id = R.id.docs_native_online_preview_operate_list;
      RecyclerView docsNativeOnlinePreviewOperateList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeOnlinePreviewOperateList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DocsFragmentNativeMoreOnlinePreviewBinding((ConstraintLayout) rootView, docsNativeOnlinePreviewOperateList);
    }
    // The resource name gives the failure message a readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
