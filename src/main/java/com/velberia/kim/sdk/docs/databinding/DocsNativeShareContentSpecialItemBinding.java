/*
 * Binds the special share content row: an icon image with forward and name texts on a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind checks the ids
 * in the order icon, forward, name and constructs the binding only when all three exist, so
 * callers can use the public fields without null checks.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_share_content_special_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeShareContentSpecialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvShareContentSpecialFileItemIcon;

  @NonNull
  public final TextView docsTvShareContentSpecialItemForward;

  @NonNull
  public final TextView docsTvShareContentSpecialItemName;

  private DocsNativeShareContentSpecialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvShareContentSpecialFileItemIcon,
      @NonNull TextView docsTvShareContentSpecialItemForward,
      @NonNull TextView docsTvShareContentSpecialItemName) {
    this.rootView = rootView;
    this.docsIvShareContentSpecialFileItemIcon = docsIvShareContentSpecialFileItemIcon;
    this.docsTvShareContentSpecialItemForward = docsTvShareContentSpecialItemForward;
    this.docsTvShareContentSpecialItemName = docsTvShareContentSpecialItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareContentSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached, and the root's
    // layout attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareContentSpecialItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_native_share_content_special_item, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than through the inflater, keeps root as the inflated
      // row so that bind receives the right view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareContentSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the error path after it can read the id of the lookup
    // that failed.
    missingId: {
      id = R.id.docs_iv_share_content_special_file_item_icon;
      ImageView docsIvShareContentSpecialFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvShareContentSpecialFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_share_content_special_item_forward;
      TextView docsTvShareContentSpecialItemForward = ViewBindings.findChildViewById(rootView, id);
      if (docsTvShareContentSpecialItemForward == null) {
        break missingId;
      }

      id = R.id.docs_tv_share_content_special_item_name;
      TextView docsTvShareContentSpecialItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsTvShareContentSpecialItemName == null) {
        break missingId;
      }

      return new DocsNativeShareContentSpecialItemBinding((ConstraintLayout) rootView, docsIvShareContentSpecialFileItemIcon, docsTvShareContentSpecialItemForward, docsTvShareContentSpecialItemName);
    }
    // The message is the fixed prefix joined to the full resource name. A failure here is a
    // NullPointerException; ClassCastException arises only when a view is present but of the wrong
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
