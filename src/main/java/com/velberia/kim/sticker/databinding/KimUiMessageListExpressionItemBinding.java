/*
 * Wraps a message-list expression item: a ConstraintLayout root with an image, a loading ImageView
 * and a retry TextView. Both inflate overloads end in bind, which resolves the three children in
 * the order image, loading, retry and stops at the first one missing, so a returned binding never
 * carries a null field.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;

public final class KimUiMessageListExpressionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView retry;

  private KimUiMessageListExpressionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView loading, @NonNull TextView retry) {
    this.rootView = rootView;
    this.image = image;
    this.loading = loading;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListExpressionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent only when attachToParent is
    // true, so a null parent is acceptable only with false.
    View root = inflater.inflate(R.layout.kim_ui_message_list_expression_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListExpressionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the view that
    // failed; for a layout lacking only retry, image and loading resolve and the exception names
    // retry.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new KimUiMessageListExpressionItemBinding((ConstraintLayout) rootView, image, loading,
          retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
