/*
 * Wraps the emoji long-click item layout, a FrameLayout root holding a KTextView preview and an
 * AppCompatTextView description, so callers reach both children through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which looks up each child by id in a fixed order
 * and either builds the holder or throws naming the first id it could not find.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiItemEmojiLongclickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KTextView ivPreview;

  @NonNull
  public final AppCompatTextView tvExpressDesc;

  private KimUiItemEmojiLongclickBinding(@NonNull FrameLayout rootView,
      @NonNull KTextView ivPreview, @NonNull AppCompatTextView tvExpressDesc) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvExpressDesc = tvExpressDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemEmojiLongclickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemEmojiLongclickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view, so bind always receives the inflated root itself; calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.kim_ui_item_emoji_longclick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemEmojiLongclickBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block leaves id set to the first child that was not found: if
    // ivPreview is present but tvExpressDesc is absent, id is R.id.tvExpressDesc and the message
    // below names that entry.
    missingId: {
      id = R.id.ivPreview;
      KTextView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvExpressDesc;
      AppCompatTextView tvExpressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDesc == null) {
        break missingId;
      }

      return new KimUiItemEmojiLongclickBinding((FrameLayout) rootView, ivPreview, tvExpressDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
