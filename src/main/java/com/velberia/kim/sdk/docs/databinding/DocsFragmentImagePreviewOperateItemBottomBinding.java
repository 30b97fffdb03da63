/*
 * Binds the bottom operate-item layout of the image preview, exposing its ConstraintLayout root
 * and the bottom title TextView. inflate always inflates without attaching, adds the root to the
 * parent itself when attachToParent is true, then delegates to bind. bind requires the bottom
 * title to be present and throws with the id's resource name if it is not.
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
 * Binding for docs_fragment_image_preview_operate_item_bottom: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewOperateItemBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeImagePreviewItemBottomTitle;

  private DocsFragmentImagePreviewOperateItemBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeImagePreviewItemBottomTitle) {
    this.rootView = rootView;
    this.docsNativeImagePreviewItemBottomTitle = docsNativeImagePreviewItemBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the view stays detached and the
    // root's layout size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBottomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating into the parent directly would return the parent, so attachment is deferred and
    // bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_operate_item_bottom, parent, false);
    if (attachToParent) {
      // This call is reached only when attachToParent is true, and then parent must not be null or
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBottomBinding bind(@NonNull View rootView) {
    int id;
    // This block works as a jump target: a missing bottom title breaks out to the exception, and a
    // found one returns from inside.
    missingId: {
      id = R.id.docs_native_image_preview_item_bottom_title;
      TextView docsNativeImagePreviewItemBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewItemBottomTitle == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other type causes a ClassCastException in
      // this cast.
      return new DocsFragmentImagePreviewOperateItemBottomBinding((ConstraintLayout) rootView, docsNativeImagePreviewItemBottomTitle);
    }
    // The exception text carries the missing id's resource name rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
