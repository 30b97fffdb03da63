/*
 * Gives typed, non-null access to a docs_fragment_native_label_item view tree: one TextView and
 * two ImageViews under a ConstraintLayout root. Each inflate overload ends in bind. bind resolves
 * the three views in order and either returns a populated binding or throws a NullPointerException
 * that names the first id it failed to find. There is no nested binding here, so every check is
 * done directly in this bind.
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
 * Binding for docs_fragment_native_label_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeLabelItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsIvLabelFileItemFileName;

  @NonNull
  public final ImageView docsIvLabelFileItemIcon;

  @NonNull
  public final ImageView docsTvLabelFileItemMore;

  private DocsFragmentNativeLabelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsIvLabelFileItemFileName,
      @NonNull ImageView docsIvLabelFileItemIcon,
      @NonNull ImageView docsTvLabelFileItemMore) {
    this.rootView = rootView;
    this.docsIvLabelFileItemFileName = docsIvLabelFileItemFileName;
    this.docsIvLabelFileItemIcon = docsIvLabelFileItemIcon;
    this.docsTvLabelFileItemMore = docsTvLabelFileItemMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; passing a parent through the three-argument form lets the inflater
    // build layout params that suit it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeLabelItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the value handed to bind is the
    // inflated root and not parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_label_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeLabelItemBinding bind(@NonNull View rootView) {
    // Shared by every lookup so that the single throw after the block can report whichever id
    // failed.
    int id;
    missingId: {
      id = R.id.docs_iv_label_file_item_file_name;
      TextView docsIvLabelFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvLabelFileItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_label_file_item_icon;
      // The fields' types come from these declarations; a view of another type under the same id
      // would fail in the assignment rather than return null.
      ImageView docsIvLabelFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvLabelFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_label_file_item_more;
      // Last of three checks; reaching the constructor means all three were non-null.
      ImageView docsTvLabelFileItemMore = ViewBindings.findChildViewById(rootView, id);
      if (docsTvLabelFileItemMore == null) {
        break missingId;
      }

      return new DocsFragmentNativeLabelItemBinding((ConstraintLayout) rootView, docsIvLabelFileItemFileName, docsIvLabelFileItemIcon, docsTvLabelFileItemMore);
    }
    // getResources comes from the root view, so the name is resolved against the resources it was
    // inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
