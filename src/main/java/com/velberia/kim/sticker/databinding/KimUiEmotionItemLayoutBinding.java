/*
 * Wraps the view tree of R.layout.kim_ui_emotion_item_layout: a SquareImageView and a TextView
 * found by id under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * resolves both children and throws on the first one absent, so a constructed binding has no null
 * fields.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;
import com.norvavio.woa.lib.wui.widget.SquareImageView;

public final class KimUiEmotionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView addExpressionBtn;

  @NonNull
  public final TextView tvExpressDesc;

  private KimUiEmotionItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView addExpressionBtn, @NonNull TextView tvExpressDesc) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.tvExpressDesc = tvExpressDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiEmotionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiEmotionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the inflated root while still giving it
    // LayoutParams from the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_emotion_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiEmotionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run addExpressionBtn, then tvExpressDesc. If only the text view is missing, id
    // is R.id.tvExpressDesc when the break jumps to the throw.
    missingId: {
      id = R.id.addExpressionBtn;
      SquareImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.tvExpressDesc;
      TextView tvExpressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDesc == null) {
        break missingId;
      }

      // Both children are found before the root is cast, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new KimUiEmotionItemLayoutBinding((LinearLayout) rootView, addExpressionBtn,
          tvExpressDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
