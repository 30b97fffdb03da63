/*
 * Builds the operate-item view binding for the image preview, holding the ConstraintLayout root
 * and its one title TextView. Both inflate overloads inflate the layout, optionally add it to the
 * parent themselves, and pass the root to bind. bind finds the title by id and throws a
 * NullPointerException naming the id when it is absent.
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
 * Binding for docs_fragment_image_preview_operate_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentImagePreviewOperateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeImagePreviewItemTitle;

  private DocsFragmentImagePreviewOperateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeImagePreviewItemTitle) {
    this.rootView = rootView;
    this.docsNativeImagePreviewItemTitle = docsNativeImagePreviewItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout size attributes are not
    // applied until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below, because inflating straight into the parent would return the
    // parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.docs_fragment_image_preview_operate_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentImagePreviewOperateItemBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this labeled block early only when the title view is missing; on success the
    // constructor call inside it returns.
    missingId: {
      id = R.id.docs_native_image_preview_item_title;
      TextView docsNativeImagePreviewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewItemTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a different root view type fails here with
      // ClassCastException.
      return new DocsFragmentImagePreviewOperateItemBinding((ConstraintLayout) rootView, docsNativeImagePreviewItemTitle);
    }
    // getResourceName turns the numeric id into its name, so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
