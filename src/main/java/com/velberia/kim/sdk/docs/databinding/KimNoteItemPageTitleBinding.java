/*
 * Wraps the page-title item layout, a ConstraintLayout root with two AppCompatImageViews and one
 * TextView beneath it. inflate creates the tree, optionally adds it to a parent, and then calls
 * bind. bind finds the three children by ID in field order and stops at the first one that is
 * absent. The private constructor only stores the references, and the fields are final.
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

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimNoteItemPageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDocIcon;

  @NonNull
  public final AppCompatImageView ivDocUp;

  @NonNull
  public final TextView tvDocTitle;

  /**
   * Private, so callers must go through bind or inflate. This keeps every field non-null once the
   * object exists.
   */
  private KimNoteItemPageTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDocIcon, @NonNull AppCompatImageView ivDocUp,
      @NonNull TextView tvDocTitle) {
    this.rootView = rootView;
    this.ivDocIcon = ivDocIcon;
    this.ivDocUp = ivDocUp;
    this.tvDocTitle = tvDocTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root that bind was given, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static KimNoteItemPageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes a null parent, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimNoteItemPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for parent but
    // does not add it. Adding happens only through the check below, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.kim_note_item_page_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimNoteItemPageTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block bypasses the return and falls through to the exception. id always
    // holds the ID of the lookup that broke out.
    missingId: {
      id = R.id.iv_doc_icon;
      AppCompatImageView ivDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocIcon == null) {
        break missingId;
      }

      id = R.id.iv_doc_up;
      AppCompatImageView ivDocUp = ViewBindings.findChildViewById(rootView, id);
      if (ivDocUp == null) {
        break missingId;
      }

      id = R.id.tv_doc_title;
      TextView tvDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast still fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new KimNoteItemPageTitleBinding((ConstraintLayout) rootView, ivDocIcon, ivDocUp,
          tvDocTitle);
    }
    // Example: when iv_doc_icon is found but iv_doc_up is not, the message names R.id.iv_doc_up by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
