/*
 * Gives typed access to the nine required child views of the docs_native_share_cooperator_item
 * layout, whose root is a ConstraintLayout. Callers either inflate, which creates the layout and
 * passes its root to bind, or call bind directly on an existing root. bind searches below the root
 * for each id in declaration order and stops at the first one it cannot find, throwing
 * NullPointerException with that id's resource name. When all resolve, the private constructor
 * stores them in final fields that never change.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;

public  final class DocsNativeShareCooperatorItemBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so a root that is not a ConstraintLayout fails there with
   * ClassCastException instead of producing a holder.
   */
  private final ConstraintLayout rootView;

  public final TextView docsNativeShareCooperatorItemDesc;

  public final ImageView docsNativeShareCooperatorItemDropDown;

  /**
   * The lookup is typed, so if the view with this id is a plain ImageView rather than a
   * ShapeableImageView, bind fails with ClassCastException at the assignment.
   */
  public final ShapeableImageView docsNativeShareCooperatorItemIcon;

  public final LinearLayout docsNativeShareCooperatorItemInfo;

  public final TextView docsNativeShareCooperatorItemName;

  public final TextView docsNativeShareCooperatorItemPermission;

  /**
   * A Space is required too; removing it from the layout makes bind throw even though it draws
   * nothing.
   */
  public final Space docsNativeShareCooperatorItemSpaceBottom;

  public final LinearLayout docsNativeShareCooperatorRightContainer;

  public final View docsShareItemSpecialDivider;

  /**
   * Private, so every instance comes from bind, which only calls this after all nine views have
   * been found non-null.
   */
  private DocsNativeShareCooperatorItemBinding(ConstraintLayout rootView,
      TextView docsNativeShareCooperatorItemDesc, ImageView docsNativeShareCooperatorItemDropDown,
      ShapeableImageView docsNativeShareCooperatorItemIcon,
      LinearLayout docsNativeShareCooperatorItemInfo, TextView docsNativeShareCooperatorItemName,
      TextView docsNativeShareCooperatorItemPermission,
      Space docsNativeShareCooperatorItemSpaceBottom,
      LinearLayout docsNativeShareCooperatorRightContainer, View docsShareItemSpecialDivider) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorItemDesc = docsNativeShareCooperatorItemDesc;
    this.docsNativeShareCooperatorItemDropDown = docsNativeShareCooperatorItemDropDown;
    this.docsNativeShareCooperatorItemIcon = docsNativeShareCooperatorItemIcon;
    this.docsNativeShareCooperatorItemInfo = docsNativeShareCooperatorItemInfo;
    this.docsNativeShareCooperatorItemName = docsNativeShareCooperatorItemName;
    this.docsNativeShareCooperatorItemPermission = docsNativeShareCooperatorItemPermission;
    this.docsNativeShareCooperatorItemSpaceBottom = docsNativeShareCooperatorItemSpaceBottom;
    this.docsNativeShareCooperatorRightContainer = docsNativeShareCooperatorRightContainer;
    this.docsShareItemSpecialDivider = docsShareItemSpecialDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DocsNativeShareCooperatorItemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so no layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static DocsNativeShareCooperatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself; attachment,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.docs_native_share_cooperator_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise addView is called on null
      // and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocsNativeShareCooperatorItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so at a break it holds the id of the view that came
    // back null, which the code after the block reports.
    missingId: {
      id = R.id.docs_native_share_cooperator_item_desc;
      TextView docsNativeShareCooperatorItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemDesc == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_drop_down;
      ImageView docsNativeShareCooperatorItemDropDown = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemDropDown == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_icon;
      ShapeableImageView docsNativeShareCooperatorItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_info;
      LinearLayout docsNativeShareCooperatorItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemInfo == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_name;
      TextView docsNativeShareCooperatorItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemName == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_permission;
      TextView docsNativeShareCooperatorItemPermission = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemPermission == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_space_bottom;
      Space docsNativeShareCooperatorItemSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemSpaceBottom == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_right_container;
      LinearLayout docsNativeShareCooperatorRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorRightContainer == null) {
        break missingId;
      }

      // The last lookup, and the only one whose id lacks the docs_native_share_cooperator_ prefix;
      // it is as required as the rest.
      id = R.id.docs_share_item_special_divider;
      View docsShareItemSpecialDivider = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialDivider == null) {
        break missingId;
      }

      return new DocsNativeShareCooperatorItemBinding((ConstraintLayout) rootView,
          docsNativeShareCooperatorItemDesc, docsNativeShareCooperatorItemDropDown,
          docsNativeShareCooperatorItemIcon, docsNativeShareCooperatorItemInfo,
          docsNativeShareCooperatorItemName, docsNativeShareCooperatorItemPermission,
          docsNativeShareCooperatorItemSpaceBottom, docsNativeShareCooperatorRightContainer,
          docsShareItemSpecialDivider);
    }
    // Reached only via break missingId; getResourceName converts the numeric id to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
