/*
 * Wraps the view tree of R.layout.kim_ui_item_chat_expression_tab: a FrameLayout root holding one
 * ImageView found by id. inflate builds the tree and passes it to bind. bind finds that image or
 * throws, so a constructed binding always holds it.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;

public final class KimUiItemChatExpressionTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addExpressionBtn;

  private KimUiItemChatExpressionTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addExpressionBtn) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemChatExpressionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemChatExpressionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned and only takes LayoutParams from the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_item_chat_expression_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemChatExpressionTabBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a failure here always reports R.id.addExpressionBtn.
    missingId: {
      id = R.id.addExpressionBtn;
      ImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException once
      // the image has been found.
      return new KimUiItemChatExpressionTabBinding((FrameLayout) rootView, addExpressionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
