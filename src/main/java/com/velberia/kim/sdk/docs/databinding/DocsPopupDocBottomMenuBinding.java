/*
 * Holds typed references to the views of the docs_popup_doc_bottom_menu layout: a root
 * FrameLayout, a RoundLinearLayout, two image views and two text views. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up each child by id and throws as soon as one is
 * missing, so a built object has every field set. The root itself also serves as flRootMenu.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;

public final class DocsPopupDocBottomMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is not a separate child view.
   */
  @NonNull
  public final FrameLayout flRootMenu;

  @NonNull
  public final ImageView ivCollaborator;

  @NonNull
  public final ImageView ivDocMenuIcon;

  @NonNull
  public final RoundLinearLayout llMenuBottom;

  @NonNull
  public final TextView tvDocMenuDescription;

  @NonNull
  public final TextView tvDocMenuTitle;

  private DocsPopupDocBottomMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRootMenu, @NonNull ImageView ivCollaborator,
      @NonNull ImageView ivDocMenuIcon, @NonNull RoundLinearLayout llMenuBottom,
      @NonNull TextView tvDocMenuDescription, @NonNull TextView tvDocMenuTitle) {
    this.rootView = rootView;
    this.flRootMenu = flRootMenu;
    this.ivCollaborator = ivCollaborator;
    this.ivDocMenuIcon = ivDocMenuIcon;
    this.llMenuBottom = llMenuBottom;
    this.tvDocMenuDescription = tvDocMenuDescription;
    this.tvDocMenuTitle = tvDocMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsPopupDocBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsPopupDocBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of the
    // parent, while the parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.docs_popup_doc_bottom_menu, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsPopupDocBottomMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is the flRootMenu frame, so no lookup is needed; a root of any other type fails
      // here with ClassCastException.
      FrameLayout flRootMenu = (FrameLayout) rootView;

      // id is set before each lookup so that, when a lookup returns null, it still holds the
      // missing view's id; the checks run in this order, so only the first missing view is
      // reported.
      id = R.id.iv_collaborator;
      ImageView ivCollaborator = ViewBindings.findChildViewById(rootView, id);
      if (ivCollaborator == null) {
        break missingId;
      }

      id = R.id.iv_doc_menu_icon;
      ImageView ivDocMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocMenuIcon == null) {
        break missingId;
      }

      id = R.id.ll_menu_bottom;
      RoundLinearLayout llMenuBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMenuBottom == null) {
        break missingId;
      }

      id = R.id.tv_doc_menu_description;
      TextView tvDocMenuDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDocMenuDescription == null) {
        break missingId;
      }

      id = R.id.tv_doc_menu_title;
      TextView tvDocMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocMenuTitle == null) {
        break missingId;
      }

      return new DocsPopupDocBottomMenuBinding((FrameLayout) rootView, flRootMenu, ivCollaborator,
          ivDocMenuIcon, llMenuBottom, tvDocMenuDescription, tvDocMenuTitle);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
