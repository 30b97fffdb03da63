/*
 * Binds a list-item layout rooted at a ConstraintLayout to its image, size text and title views.
 * inflate builds the tree, optionally adds it to a parent, then calls bind. bind resolves the
 * three children and returns the binding, or throws with the first missing id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.EllipsizeFixTextView;

public final class CollectDialogItemUnstickFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind sets it from the root cast, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivDoc;

  @NonNull
  public final AppCompatTextView tvDocSize;

  @NonNull
  public final EllipsizeFixTextView tvTitle;

  private CollectDialogItemUnstickFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivDoc,
      @NonNull AppCompatTextView tvDocSize, @NonNull EllipsizeFixTextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivDoc = ivDoc;
    this.tvDocSize = tvDocSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDialogItemUnstickFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogItemUnstickFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so it is the view passed to bind. The addView below does
    // any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.collect_dialog_item_unstick_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogItemUnstickFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child id is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_doc;
      AppCompatImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.tv_doc_size;
      AppCompatTextView tvDocSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EllipsizeFixTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CollectDialogItemUnstickFileBinding((ConstraintLayout) rootView, clContainer, ivDoc,
          tvDocSize, tvTitle);
    }
    // Reachable only through break, when one of the three lookups returned null. id then holds
    // that view's id, e.g. R.id.tv_title if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
