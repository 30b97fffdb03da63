/*
 * Binds the docs_fragment_float_item layout: a ConstraintLayout root holding a close image, a
 * divider, a file name TextView and a ShapeableImageView icon. The inflate overloads inflate and
 * optionally attach the layout, then defer to bind. bind resolves the four ids in order close,
 * divider, file name, icon. It either returns a binding with all four set or throws for the first
 * one missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentFloatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView docsIvFloatItemClose;

  /**
   * Typed as a plain View, so bind only requires that the id exists, not that it is a particular
   * widget.
   */
  @NonNull
  public final View docsIvFloatItemDivider;

  @NonNull
  public final TextView docsIvFloatItemFileName;

  @NonNull
  public final ShapeableImageView docsIvFloatItemIcon;

  private DocsFragmentFloatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView docsIvFloatItemClose, @NonNull View docsIvFloatItemDivider,
      @NonNull TextView docsIvFloatItemFileName, @NonNull ShapeableImageView docsIvFloatItemIcon) {
    this.rootView = rootView;
    this.docsIvFloatItemClose = docsIvFloatItemClose;
    this.docsIvFloatItemDivider = docsIvFloatItemDivider;
    this.docsIvFloatItemFileName = docsIvFloatItemFileName;
    this.docsIvFloatItemIcon = docsIvFloatItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentFloatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentFloatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params because attachToRoot is false; the addView below attaches
    // it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_float_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentFloatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The close view is checked first, so its absence is reported even if later views are also
      // missing.
      id = R.id.docs_iv_float_item_close;
      AppCompatImageView docsIvFloatItemClose = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFloatItemClose == null) {
        break missingId;
      }

      id = R.id.docs_iv_float_item_divider;
      // Because the target type is View, any view carrying this id passes; only its absence
      // triggers the break.
      View docsIvFloatItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFloatItemDivider == null) {
        break missingId;
      }

      id = R.id.docs_iv_float_item_file_name;
      TextView docsIvFloatItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFloatItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_float_item_icon;
      // The icon is the final lookup; reaching the constructor below implies all four were found.
      ShapeableImageView docsIvFloatItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFloatItemIcon == null) {
        break missingId;
      }

      // Every argument is non-null here; the root cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new DocsFragmentFloatItemBinding((ConstraintLayout) rootView, docsIvFloatItemClose,
          docsIvFloatItemDivider, docsIvFloatItemFileName, docsIvFloatItemIcon);
    }
    // Runs only after a break. id is the first id in lookup order whose view was missing, e.g.
    // R.id.docs_iv_float_item_file_name when only close and divider were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
