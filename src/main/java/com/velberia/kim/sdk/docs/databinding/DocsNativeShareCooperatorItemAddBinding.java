/*
 * Holds typed references to the four required child views of the
 * docs_native_share_cooperator_item_add layout, whose root is a LinearLayout. Both inflate
 * overloads funnel into bind, which looks each id up beneath the root in a fixed order and builds
 * the holder only when all four are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public  final class DocsNativeShareCooperatorItemAddBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Resolved by id among the root's descendants, so it is a separate LinearLayout from the one
   * getRoot returns.
   */
  public final LinearLayout docsNativeShareCooperatorAddItemContainer;

  public final ImageView docsNativeShareCooperatorAddItemIcon;

  public final TextView docsNativeShareCooperatorAddItemName;

  public final View docsNativeShareCooperatorItemDivider;

  private DocsNativeShareCooperatorItemAddBinding(LinearLayout rootView,
      LinearLayout docsNativeShareCooperatorAddItemContainer,
      ImageView docsNativeShareCooperatorAddItemIcon, TextView docsNativeShareCooperatorAddItemName,
      View docsNativeShareCooperatorItemDivider) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorAddItemContainer = docsNativeShareCooperatorAddItemContainer;
    this.docsNativeShareCooperatorAddItemIcon = docsNativeShareCooperatorAddItemIcon;
    this.docsNativeShareCooperatorAddItemName = docsNativeShareCooperatorAddItemName;
    this.docsNativeShareCooperatorItemDivider = docsNativeShareCooperatorItemDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DocsNativeShareCooperatorItemAddBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, so a caller
    // adding the view later must supply its own.
    return inflate(inflater, null, false);
  }

  public static DocsNativeShareCooperatorItemAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching separately keeps the layout root,
    // not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.docs_native_share_cooperator_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocsNativeShareCooperatorItemAddBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out with id still set to that lookup's id, so the exception below names
    // the first of the four that is missing.
    missingId: {
      id = R.id.docs_native_share_cooperator_add_item_container;
      LinearLayout docsNativeShareCooperatorAddItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorAddItemContainer == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_add_item_icon;
      ImageView docsNativeShareCooperatorAddItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorAddItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_add_item_name;
      TextView docsNativeShareCooperatorAddItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorAddItemName == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_item_divider;
      View docsNativeShareCooperatorItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorItemDivider == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed and throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new DocsNativeShareCooperatorItemAddBinding((LinearLayout) rootView,
          docsNativeShareCooperatorAddItemContainer, docsNativeShareCooperatorAddItemIcon,
          docsNativeShareCooperatorAddItemName, docsNativeShareCooperatorItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
