/*
 * Binds the kim_ui_item_rich_text_expression layout, a FrameLayout root holding two
 * AppCompatImageView children, to typed fields. Both inflate overloads inflate the tree detached,
 * optionally add it to the given parent, and then call bind. bind resolves iv_expression and then
 * iv_loading, and throws with the name of the first id it cannot find.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiItemRichTextExpressionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpression;

  @NonNull
  public final AppCompatImageView ivLoading;

  /**
   * Private; reached only from bind once both image views have been found.
   */
  private KimUiItemRichTextExpressionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivExpression, @NonNull AppCompatImageView ivLoading) {
    this.rootView = rootView;
    this.ivExpression = ivExpression;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemRichTextExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemRichTextExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the FrameLayout itself rather than the parent, which
    // bind needs in order to find the children and cast the root.
    View root = inflater.inflate(R.layout.kim_ui_item_rich_text_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemRichTextExpressionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // iv_expression is resolved before iv_loading, so if both are absent only iv_expression
      // appears in the error.
      id = R.id.iv_expression;
      AppCompatImageView ivExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivExpression == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new KimUiItemRichTextExpressionBinding((FrameLayout) rootView, ivExpression, ivLoading);
    }
    // For example, the name ends in id/iv_loading when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
