/*
 * Binds a text card layout that holds three text views of different types under one FrameLayout
 * root: a JustifiedTextView, a WoaMarkdownView and a KTextView. inflate builds the tree, and bind
 * checks the children in the fixed order justified_text_view, markdown, tv_text. The thrown
 * NullPointerException names the first one absent, and a returned binding holds all three.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;
import com.velberia.kim.widgets.KTextView;
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView;
import com.norvavio.woa.lib.wui.widget.JustifiedTextView;

public final class KimUiMessageCardMergeTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JustifiedTextView justifiedTextView;

  @NonNull
  public final WoaMarkdownView markdown;

  @NonNull
  public final KTextView tvText;

  private KimUiMessageCardMergeTextBinding(@NonNull FrameLayout rootView,
      @NonNull JustifiedTextView justifiedTextView, @NonNull WoaMarkdownView markdown,
      @NonNull KTextView tvText) {
    this.rootView = rootView;
    this.justifiedTextView = justifiedTextView;
    this.markdown = markdown;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardMergeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardMergeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root takes the parent's layout params without being added;
    // attaching is done once below and requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_merge_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardMergeTextBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // Each failed lookup sets id and breaks out of this label, skipping the return. For example,
    // with justified_text_view and markdown present but tv_text absent, id ends as R.id.tv_text.
    missingId: {
      JustifiedTextView justifiedTextView = ViewBindings.findChildViewById(rootView, R.id.justified_text_view);
      if (justifiedTextView == null) {
        id = R.id.justified_text_view;
        break missingId;
      }

      WoaMarkdownView markdown = ViewBindings.findChildViewById(rootView, R.id.markdown);
      if (markdown == null) {
        id = R.id.markdown;
        break missingId;
      }

      KTextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }

      // A layout root other than FrameLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new KimUiMessageCardMergeTextBinding((FrameLayout) rootView, justifiedTextView,
          markdown, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
