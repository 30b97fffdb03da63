/*
 * Binds the two required children of the docs_native_category_more_item layout, an icon ImageView
 * and a name TextView, under a ConstraintLayout root. Inflating hands the new root to bind, which
 * finds the icon first and then the name. Whichever view is absent first is named in the
 * NullPointerException that bind throws, so a returned binding always holds both views.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsNativeCategoryMoreItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocNativeMoreItemIcon;

  @NonNull
  public final TextView tvDocNativeMoreItemName;

  private DocsNativeCategoryMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeMoreItemIcon, @NonNull TextView tvDocNativeMoreItemName) {
    this.rootView = rootView;
    this.ivDocNativeMoreItemIcon = ivDocNativeMoreItemIcon;
    this.tvDocNativeMoreItemName = tvDocNativeMoreItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; the view is attached below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_native_category_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryMoreItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If the icon is missing, id still holds iv_doc_native_more_item_icon when the break reaches
    // the throw, and the name lookup is never tried.
    missingId: {
      id = R.id.iv_doc_native_more_item_icon;
      ImageView ivDocNativeMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_item_name;
      TextView tvDocNativeMoreItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreItemName == null) {
        break missingId;
      }

      return new DocsNativeCategoryMoreItemBinding((ConstraintLayout) rootView,
          ivDocNativeMoreItemIcon, tvDocNativeMoreItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
