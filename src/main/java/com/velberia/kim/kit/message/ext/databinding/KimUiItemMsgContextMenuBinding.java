/*
 * Binds the kim_ui_item_msg_context_menu layout: a ConstraintLayout root containing an icon and a
 * label. The root is exposed twice, through getRoot and through the public menu field, and both
 * refer to the same object. bind checks icon and then label by id, and reports the first absent
 * one by resource name. inflate funnels into bind after an optional attachment to a parent.
 */
package com.velberia.kim.kit.message.ext.databinding;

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

import com.velberia.kim.kit.message.ext.R;

public final class KimUiItemMsgContextMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Same object as rootView. bind assigns it from a cast of the root rather than from a child
   * lookup, so no id check guards it.
   */
  @NonNull
  public final ConstraintLayout menu;

  private KimUiItemMsgContextMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ConstraintLayout menu) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemMsgContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemMsgContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_item_msg_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemMsgContextMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // icon is looked up first, so it is the one named when both children are absent.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // menu needs no null check because it is rootView itself, so only the cast can fail here.
      ConstraintLayout menu = (ConstraintLayout) rootView;

      return new KimUiItemMsgContextMenuBinding((ConstraintLayout) rootView, icon, label, menu);
    }
    // id holds whichever lookup broke out, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
