/*
 * Binds the rich-text item layout. inflate expands kim_ui_message_list_rich_text_item, and bind
 * finds the ivPreview KTextView and the KRichTextView beneath the ConstraintLayout root. Both
 * children are required; the first one not found stops binding with a NullPointerException
 * carrying its resource name. Only a fully resolved set produces an instance.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextView;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListRichTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KTextView ivPreview;

  @NonNull
  public final KRichTextView richTextView;

  private KimUiMessageListRichTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KTextView ivPreview, @NonNull KRichTextView richTextView) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListRichTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListRichTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. attachToParent set to
    // true with a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.kim_ui_message_list_rich_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListRichTextItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivPreview;
      // The generic result of findChildViewById is cast to KTextView on assignment. A view of
      // another type under this id throws ClassCastException here instead of breaking out.
      KTextView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.richTextView;
      KRichTextView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new KimUiMessageListRichTextItemBinding((ConstraintLayout) rootView, ivPreview,
          richTextView);
    }
    // Example: if ivPreview exists but richTextView does not, id holds R.id.richTextView and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
