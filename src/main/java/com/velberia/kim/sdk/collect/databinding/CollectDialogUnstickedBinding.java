/*
 * Binds a dialog layout rooted at a ConstraintLayout to a frame container, a title, two further
 * text views and a divider view. inflate creates the tree detached, attaches it to a parent only
 * when asked, and hands it to bind. bind finds the five children in a fixed order and either
 * returns the binding or throws naming the first missing id.
 */
package com.velberia.kim.sdk.collect.databinding;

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

import com.velberia.kim.sdk.collect.R;

public final class CollectDialogUnstickedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flStickItemContainer;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private CollectDialogUnstickedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flStickItemContainer, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.flStickItemContainer = flStickItemContainer;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDialogUnstickedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogUnstickedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root. The conditional addView
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_dialog_unsticked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogUnstickedBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup. The value left when break exits the block is the id reported.
    int id;
    missingId: {
      id = R.id.fl_stick_item_container;
      FrameLayout flStickItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStickItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying this id is accepted.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast here is the final check and
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new CollectDialogUnstickedBinding((ConstraintLayout) rootView, flStickItemContainer,
          tvNegative, tvPositive, tvTitle, vDivider);
    }
    // For example, a missing tv_positive stops the search there, so tv_title and v_divider are not
    // checked and the message names tv_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
