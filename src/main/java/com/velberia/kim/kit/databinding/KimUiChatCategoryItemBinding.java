/*
 * Binds one chat category item. bind finds the hint view, icon and red dot under a
 * ConstraintLayout root, in that order, and stores all three with the root, while inflate builds
 * the item from its layout resource and delegates to bind. A missing view ends binding with a
 * NullPointerException naming its id.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View hint;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View redDot;

  private KimUiChatCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View hint,
      @NonNull ImageView icon, @NonNull View redDot) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_chat_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // hint and redDot are typed as plain View, so any view class under those ids binds.
      id = R.id.hint;
      View hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      // The generic lookup is assigned to an ImageView, so a view under icon of another class
      // throws ClassCastException instead of the missing-view message.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; the root cast requires the layout's
      // top view to be a ConstraintLayout.
      return new KimUiChatCategoryItemBinding((ConstraintLayout) rootView, hint, icon, redDot);
    }
    // id still holds whichever of hint, icon or red_dot was searched last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
