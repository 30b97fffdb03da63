/*
 * Binds the wui_home_menu_item layout, a ConstraintLayout root that holds a divider frame and a
 * title text, to typed fields. Both inflate methods hand their root to bind, which finds the two
 * children by id and throws a NullPointerException naming the first one that is absent.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiHomeMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divideLine;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private; bind is its only caller and has already checked both views for null.
   */
  private WuiHomeMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divideLine, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the item root, not the parent; attaching
    // is done below when asked for, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wui_home_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiHomeMenuItemBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // If divide_line is missing, the block exits at once and item_title is never looked up, so the
    // message names divide_line.
    missingId: {
      id = R.id.divide_line;
      FrameLayout divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, and throws
      // ClassCastException otherwise.
      return new WuiHomeMenuItemBinding((ConstraintLayout) rootView, divideLine, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
