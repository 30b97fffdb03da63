/*
 * Wraps the kim_ui_item_rich_text_html layout, which consists of a single KTextView root. bind
 * null-checks and casts the view it is given, so getRoot and htmlText return one and the same
 * KTextView.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiItemRichTextHtmlBinding implements ViewBinding {
  @NonNull
  private final KTextView rootView;

  @NonNull
  public final KTextView htmlText;

  private KimUiItemRichTextHtmlBinding(@NonNull KTextView rootView, @NonNull KTextView htmlText) {
    this.rootView = rootView;
    this.htmlText = htmlText;
  }

  @Override
  @NonNull
  public KTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemRichTextHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemRichTextHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_item_rich_text_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemRichTextHtmlBinding bind(@NonNull View rootView) {
    // Guards the cast below. The message names the parameter because there is no child id to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a KTextView. The same cast is repeated
    // for the constructor's root argument.
    KTextView htmlText = (KTextView) rootView;

    return new KimUiItemRichTextHtmlBinding((KTextView) rootView, htmlText);
  }
}
