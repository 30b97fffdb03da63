/*
 * Binds a text card item: a FrameLayout root holding a markdown view and a NonScrollingTextView,
 * both required. inflate builds the tree from the layout resource. bind resolves markdownView and
 * then textView, throwing a NullPointerException with the resource name of the first one absent. A
 * returned binding therefore carries both views.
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
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.NonScrollingTextView;
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView;

public final class KimUiMessageCardItemTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WoaMarkdownView markdownView;

  @NonNull
  public final NonScrollingTextView textView;

  private KimUiMessageCardItemTextBinding(@NonNull FrameLayout rootView,
      @NonNull WoaMarkdownView markdownView, @NonNull NonScrollingTextView textView) {
    this.rootView = rootView;
    this.markdownView = markdownView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; the optional addView below attaches
    // the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemTextBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      WoaMarkdownView markdownView = ViewBindings.findChildViewById(rootView, R.id.markdown_view);
      if (markdownView == null) {
        id = R.id.markdown_view;
        break missingId;
      }

      // Looked up only once markdownView is found, so when both are absent the exception reports
      // markdown_view.
      NonScrollingTextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
      if (textView == null) {
        id = R.id.text_view;
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, after both
      // child lookups have already succeeded.
      return new KimUiMessageCardItemTextBinding((FrameLayout) rootView, markdownView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
