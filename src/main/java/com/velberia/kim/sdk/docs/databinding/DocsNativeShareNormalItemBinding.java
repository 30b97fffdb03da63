/*
 * Binds the nine required child views of the docs_native_share_normal_item layout, whose root is a
 * ConstraintLayout, to final fields. The inflate overloads create the layout and hand its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind checks each id beneath the
 * root in a fixed order and throws NullPointerException naming the first id that is absent.
 * Otherwise it passes all the found views to the private constructor, so a built instance never
 * holds a null field.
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

import com.velberia.kim.sdk.docs.R;

public  final class DocsNativeShareNormalItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView docsShareItemNormalDescription;

  public final View docsShareItemNormalDivider;

  public final ImageView docsShareItemNormalForward;

  public final ImageView docsShareItemNormalIcon;

  public final LinearLayout docsShareItemNormalLink;

  /**
   * Distinct from docsShareItemNormalLink: it is looked up by its own id, and both must be present
   * for bind to succeed.
   */
  public final LinearLayout docsShareItemNormalLink22;

  public final Space docsShareItemNormalSpace;

  /**
   * Required like docsShareItemNormalSpace; the two are separate views found by different ids.
   */
  public final Space docsShareItemNormalSpace222;

  public final TextView docsShareItemNormalTitle;

  private DocsNativeShareNormalItemBinding(ConstraintLayout rootView,
      TextView docsShareItemNormalDescription, View docsShareItemNormalDivider,
      ImageView docsShareItemNormalForward, ImageView docsShareItemNormalIcon,
      LinearLayout docsShareItemNormalLink, LinearLayout docsShareItemNormalLink22,
      Space docsShareItemNormalSpace, Space docsShareItemNormalSpace222,
      TextView docsShareItemNormalTitle) {
    this.rootView = rootView;
    this.docsShareItemNormalDescription = docsShareItemNormalDescription;
    this.docsShareItemNormalDivider = docsShareItemNormalDivider;
    this.docsShareItemNormalForward = docsShareItemNormalForward;
    this.docsShareItemNormalIcon = docsShareItemNormalIcon;
    this.docsShareItemNormalLink = docsShareItemNormalLink;
    this.docsShareItemNormalLink22 = docsShareItemNormalLink22;
    this.docsShareItemNormalSpace = docsShareItemNormalSpace;
    this.docsShareItemNormalSpace222 = docsShareItemNormalSpace222;
    this.docsShareItemNormalTitle = docsShareItemNormalTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DocsNativeShareNormalItemBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  public static DocsNativeShareNormalItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.docs_native_share_normal_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocsNativeShareNormalItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id first, so breaking out of this block leaves id equal to
    // the view that was not found. The order below decides which one is reported when several are
    // missing.
    missingId: {
      id = R.id.docs_share_item_normal_description;
      TextView docsShareItemNormalDescription = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalDescription == null) {
        break missingId;
      }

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

      id = R.id.docs_share_item_normal_link;
      LinearLayout docsShareItemNormalLink = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalLink == null) {
        break missingId;
      }

      // Example: if both link views were absent, the earlier docs_share_item_normal_link lookup
      // breaks first and only that id appears in the exception.
      id = R.id.docs_share_item_normal_link22;
      LinearLayout docsShareItemNormalLink22 = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalLink22 == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_space;
      Space docsShareItemNormalSpace = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalSpace == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_space222;
      Space docsShareItemNormalSpace222 = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalSpace222 == null) {
        break missingId;
      }

      id = R.id.docs_share_item_normal_title;
      TextView docsShareItemNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemNormalTitle == null) {
        break missingId;
      }

      // Casts the root only after all nine lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DocsNativeShareNormalItemBinding((ConstraintLayout) rootView,
          docsShareItemNormalDescription, docsShareItemNormalDivider, docsShareItemNormalForward,
          docsShareItemNormalIcon, docsShareItemNormalLink, docsShareItemNormalLink22,
          docsShareItemNormalSpace, docsShareItemNormalSpace222, docsShareItemNormalTitle);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
