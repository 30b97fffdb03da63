/*
 * Wraps the fold-text layout, whose root element is the KFoldTextView itself. bind only checks and
 * casts the root, so getRoot and foldTextView refer to one view, and no child lookup can fail.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.message.ext.p.message.ui.widget.KFoldTextView;

public final class KimUiMessageListRichTextItemFoldTextBinding implements ViewBinding {
  @NonNull
  private final KFoldTextView rootView;

  @NonNull
  public final KFoldTextView foldTextView;

  private KimUiMessageListRichTextItemFoldTextBinding(@NonNull KFoldTextView rootView,
      @NonNull KFoldTextView foldTextView) {
    this.rootView = rootView;
    this.foldTextView = foldTextView;
  }

  @Override
  @NonNull
  public KFoldTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListRichTextItemFoldTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListRichTextItemFoldTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachment happens separately below.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_list_rich_text_item_fold_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListRichTextItemFoldTextBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException labelled "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; this is the only type check.
    KFoldTextView foldTextView = (KFoldTextView) rootView;

    return new KimUiMessageListRichTextItemFoldTextBinding((KFoldTextView) rootView, foldTextView);
  }
}
