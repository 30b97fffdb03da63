/*
 * Binds the web app capsule layout, a ConstraintLayout holding close and more icons split by a
 * divider view. The inflate methods build the layout and pass its root to bind, and bind can also
 * be called on an existing view. The capsule field is the root itself, cast, so only the three
 * inner views are looked up and checked. If any of them is missing, bind throws and names it.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiWebappCapsuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout capsule;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View splitLine;

  private KimUiWebappCapsuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout capsule, @NonNull ImageView ivClose, @NonNull ImageView ivMore,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.capsule = capsule;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiWebappCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root stays unattached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiWebappCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_webapp_capsule, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here on the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiWebappCapsuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Casting the root needs no lookup, but it throws ClassCastException before any child is
      // checked if the root is not a ConstraintLayout.
      ConstraintLayout capsule = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing the first one in this
      // order is the one reported.
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      return new KimUiWebappCapsuleBinding((ConstraintLayout) rootView, capsule, ivClose, ivMore,
          splitLine);
    }
    // For example, a layout lacking only split_line passes the first two checks and reports
    // split_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
