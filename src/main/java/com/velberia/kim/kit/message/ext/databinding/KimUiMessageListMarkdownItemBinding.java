/*
 * Binds the markdown list item layout, a ConstraintLayout root holding one KMarkdownAIReplyView
 * child. inflate builds the layout and calls bind, which requires that child and throws with its
 * id's name when it is absent.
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
import com.velberia.kim.kit.ui.message.aimsg.KMarkdownAIReplyView;

public final class KimUiMessageListMarkdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child in this binding, found under the id markdown_ai_reply_view.
   */
  @NonNull
  public final KMarkdownAIReplyView markdownAiReplyView;

  private KimUiMessageListMarkdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KMarkdownAIReplyView markdownAiReplyView) {
    this.rootView = rootView;
    this.markdownAiReplyView = markdownAiReplyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListMarkdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The view is added after inflation, so the
   * returned binding wraps the inflated root rather than the parent.
   */
  @NonNull
  public static KimUiMessageListMarkdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_markdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListMarkdownItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block by break can only mean markdown_ai_reply_view was
    // not found beneath rootView.
    missingId: {
      id = R.id.markdown_ai_reply_view;
      KMarkdownAIReplyView markdownAiReplyView = ViewBindings.findChildViewById(rootView, id);
      if (markdownAiReplyView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout,
      // even though the child was found.
      return new KimUiMessageListMarkdownItemBinding((ConstraintLayout) rootView,
          markdownAiReplyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
