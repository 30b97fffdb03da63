/*
 * Binds the add-main-tab-bar dialog layout: a ConstraintLayout root with a close image, a
 * FrameLayout container and a title text. bind looks up the three children and uses the root
 * itself as the parent field. It throws with the missing ID's name when a child is absent.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiLayoutDialogAddMainTabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView; this field named parent is unrelated to the parent argument of
   * inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView title;

  private KimUiLayoutDialogAddMainTabBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull FrameLayout container,
      @NonNull ConstraintLayout parent, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.parent = parent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutDialogAddMainTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutDialogAddMainTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the dialog layout's root, not parent. When attachToParent is true the root is
    // added afterward, and parent's layout params apply either way when it is non-null.
    View root = inflater.inflate(R.layout.kim_ui_layout_dialog_add_main_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutDialogAddMainTabBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, because findChildViewById never returns the view
      // it is given. A root of a different type throws ClassCastException here.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KimUiLayoutDialogAddMainTabBarBinding((ConstraintLayout) rootView, close,
          container, parent, title);
    }
    // id holds the last ID tried, which is the one that was missing. For example, it holds
    // R.id.title when close and container were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
