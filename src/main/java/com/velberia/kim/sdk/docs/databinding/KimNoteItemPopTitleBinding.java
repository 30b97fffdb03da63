/*
 * Wraps the popup-title layout, whose root is a FrameLayout holding an icon and a title text.
 * inflate builds the tree, adds it to a parent on request and delegates to bind. bind resolves
 * both children by ID and passes them to the private constructor. The binding holds only final
 * references and adds no behaviour of its own.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimNoteItemPopTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDocIcon;

  @NonNull
  public final TextView tvDocTitle;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private KimNoteItemPopTitleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDocIcon, @NonNull TextView tvDocTitle) {
    this.rootView = rootView;
    this.ivDocIcon = ivDocIcon;
    this.tvDocTitle = tvDocTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static KimNoteItemPopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimNoteItemPopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens in the next step only, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_note_item_pop_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimNoteItemPopTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If either lookup returns null, control leaves this block early and skips the return.
    missingId: {
      id = R.id.iv_doc_icon;
      AppCompatImageView ivDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_title;
      TextView tvDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even when both children
      // were found.
      return new KimNoteItemPopTitleBinding((FrameLayout) rootView, ivDocIcon, tvDocTitle);
    }
    // Example: if iv_doc_icon is present but tv_doc_title is absent, id holds R.id.tv_doc_title,
    // and getResourceName turns it into the text that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
