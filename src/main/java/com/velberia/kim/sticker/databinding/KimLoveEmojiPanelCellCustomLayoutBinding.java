/*
 * Wraps the view tree of R.layout.kim_love_emoji_panel_cell_custom_layout: a SquareImageView and a
 * TextView found by id under a ConstraintLayout root. inflate builds the tree and hands it to
 * bind. bind checks the two children and throws at the first one missing. llCell is the root
 * itself, so llCell and getRoot refer to the same view.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;
import com.norvavio.woa.lib.wui.widget.SquareImageView;

public final class KimLoveEmojiPanelCellCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView addExpressionBtn;

  @NonNull
  public final ConstraintLayout llCell;

  @NonNull
  public final TextView tvExpressDesc;

  private KimLoveEmojiPanelCellCustomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView addExpressionBtn, @NonNull ConstraintLayout llCell,
      @NonNull TextView tvExpressDesc) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.llCell = llCell;
    this.tvExpressDesc = tvExpressDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimLoveEmojiPanelCellCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimLoveEmojiPanelCellCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. With attachToRoot false the inflated root is
    // returned and attached below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_love_emoji_panel_cell_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimLoveEmojiPanelCellCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If addExpressionBtn is missing, the break happens before the root cast runs, so the reported
    // error is the missing id rather than a wrong root type.
    missingId: {
      id = R.id.addExpressionBtn;
      SquareImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      // llCell is not looked up. It is the root cast to ConstraintLayout, so a root of another
      // type throws ClassCastException here, ahead of the tvExpressDesc check.
      ConstraintLayout llCell = (ConstraintLayout) rootView;

      id = R.id.tvExpressDesc;
      TextView tvExpressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDesc == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as llCell.
      return new KimLoveEmojiPanelCellCustomLayoutBinding((ConstraintLayout) rootView,
          addExpressionBtn, llCell, tvExpressDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
