/*
 * Binds a layout whose root is a single ShapeableImageView with no child views to look up, so bind
 * only checks the root for null and casts it.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.group.R;

public final class KimUiHorizontalMemberListItemViewBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private KimUiHorizontalMemberListItemViewBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiHorizontalMemberListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiHorizontalMemberListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but does not attach. When attachToParent is true
    // the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_horizontal_member_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiHorizontalMemberListItemViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ShapeableImageView.
    return new KimUiHorizontalMemberListItemViewBinding((ShapeableImageView) rootView);
  }
}
