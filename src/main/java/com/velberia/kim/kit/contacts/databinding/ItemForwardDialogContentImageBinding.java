/*
 * Wraps the item_forward_dialog_content_image layout, whose root is a single ImageView with no
 * child views to look up. The inflate overloads inflate it, and bind casts the root to ImageView
 * to build the binding.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.contacts.R;

public final class ItemForwardDialogContentImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemForwardDialogContentImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardDialogContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardDialogContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the ImageView itself; attaching is left to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_forward_dialog_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardDialogContentImageBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null view would give a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new ItemForwardDialogContentImageBinding((ImageView) rootView);
  }
}
