/*
 * Wraps an inflated range-item layout, a ConstraintLayout root with a single name TextView. Both
 * inflate overloads end in bind, which resolves the TextView by ID and throws a
 * NullPointerException naming that ID when it is absent, so a constructed binding holds both
 * views.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeShareRangeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDocNativeRangeItemName;

  private DocsFragmentNativeShareRangeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDocNativeRangeItemName) {
    this.rootView = rootView;
    this.tvDocNativeRangeItemName = tvDocNativeRangeItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeShareRangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root carries no container LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeShareRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's LayoutParams for
    // that parent while addView below does the attaching; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_native_share_range_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeShareRangeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tv_doc_native_range_item_name;
      TextView tvDocNativeRangeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeRangeItemName == null) {
        break missingId;
      }

      return new DocsFragmentNativeShareRangeItemBinding((ConstraintLayout) rootView,
          tvDocNativeRangeItemName);
    }
    // This is only reached after the break; getResourceName turns the numeric ID into its
    // package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
