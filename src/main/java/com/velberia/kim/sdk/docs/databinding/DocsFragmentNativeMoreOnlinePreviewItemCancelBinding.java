/*
 * Binds docs_fragment_native_more_online_preview_item_cancel, a ConstraintLayout holding only a
 * name text and no icon. inflate creates the view tree and calls bind. bind makes one lookup,
 * using the same id as the name view of DocsFragmentNativeMoreOnlinePreviewItemBinding, and throws
 * if it is absent. A built instance therefore always has a non-null text view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_more_online_preview_item_cancel: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMoreOnlinePreviewItemCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field; bind guarantees it is non-null once the binding exists.
   */
  @NonNull
  public final TextView docsNativeOnlinePreviewOperateItemName;

  private DocsFragmentNativeMoreOnlinePreviewItemCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeOnlinePreviewOperateItemName) {
    this.rootView = rootView;
    this.docsNativeOnlinePreviewOperateItemName = docsNativeOnlinePreviewOperateItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemCancelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is off so the inflated root is returned; addView below attaches it when requested.
    View root = inflater.inflate(R.layout.docs_fragment_native_more_online_preview_item_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a missing-view failure always names this id.
      id = R.id.docs_native_online_preview_operate_item_name;
      TextView docsNativeOnlinePreviewOperateItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeOnlinePreviewOperateItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new DocsFragmentNativeMoreOnlinePreviewItemCancelBinding((ConstraintLayout) rootView, docsNativeOnlinePreviewOperateItemName);
    }
    // Reached only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
