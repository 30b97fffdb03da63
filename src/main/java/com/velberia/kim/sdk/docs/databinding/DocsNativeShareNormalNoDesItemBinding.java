/*
 * Binds the five required child views of the docs_native_share_normal_no_des_item layout to final
 * fields on a ConstraintLayout root. It uses the same ids for divider, forward, icon, space and
 * title as DocsNativeShareNormalItemBinding but has no description or link views. inflate hands
 * the layout root to bind, which either finds every id below the root or throws
 * NullPointerException naming the first missing one.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public  final class DocsNativeShareNormalNoDesItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View docsShareItemNormalDivider;

  public final ImageView docsShareItemNormalForward;

  public final ImageView docsShareItemNormalIcon;

  public final Space docsShareItemNormalSpace;

  public final TextView docsShareItemNormalTitle;

  private DocsNativeShareNormalNoDesItemBinding(ConstraintLayout rootView,
      View docsShareItemNormalDivider, ImageView docsShareItemNormalForward,
      ImageView docsShareItemNormalIcon, Space docsShareItemNormalSpace,
      TextView docsShareItemNormalTitle) {
    this.rootView = rootView;
    this.docsShareItemNormalDivider = docsShareItemNormalDivider;
    this.docsShareItemNormalForward = docsShareItemNormalForward;
    this.docsShareItemNormalIcon = docsShareItemNormalIcon;
    this.docsShareItemNormalSpace = docsShareItemNormalSpace;
    this.docsShareItemNormalTitle = docsShareItemNormalTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DocsNativeShareNormalNoDesItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static DocsNativeShareNormalNoDesItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching is done below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.docs_native_share_normal_no_des_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocsNativeShareNormalNoDesItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that came back null;
    // lookups run in the order shown and stop at the first gap.
    missingId: {
      id = R.id.docs_share_item_normal_divider;
      View docsShareItemNormalDivider = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalDivider == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_forward;
      ImageView docsShareItemNormalForward = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalForward == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_icon;
      ImageView docsShareItemNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalIcon == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_space;
      Space docsShareItemNormalSpace = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalSpace == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_title;
      TextView docsShareItemNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DocsNativeShareNormalNoDesItemBinding((ConstraintLayout) rootView,
          docsShareItemNormalDivider, docsShareItemNormalForward, docsShareItemNormalIcon,
          docsShareItemNormalSpace, docsShareItemNormalTitle);
    }
    // Reached only via break missingId; getResourceName converts the numeric id to its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
