/*
 * Wraps the quick-reply emoji detail item: a ConstraintLayout root holding a LinearLayout emoji
 * container, a count text, an emoji image and an emoji text. Both inflate overloads pass the
 * inflated view to bind, which looks up the four children in the order container_emoji, count,
 * emoji, emoji_text and throws naming the first missing one.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;

public final class KimUiQuickReplyItemDetailEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerEmoji;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final TextView emojiText;

  private KimUiQuickReplyItemDetailEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerEmoji, @NonNull TextView count, @NonNull ImageView emoji,
      @NonNull TextView emojiText) {
    this.rootView = rootView;
    this.containerEmoji = containerEmoji;
    this.count = count;
    this.emoji = emoji;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiQuickReplyItemDetailEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiQuickReplyItemDetailEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout params; adding to parent happens
    // next only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_quick_reply_item_detail_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiQuickReplyItemDetailEmojiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failed lookups a single exit: break skips the constructor and
    // lands on the exception with id still holding the failing child's id, e.g. R.id.emoji when
    // container_emoji and count were found but emoji was not.
    missingId: {
      id = R.id.container_emoji;
      LinearLayout containerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (containerEmoji == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new KimUiQuickReplyItemDetailEmojiBinding((ConstraintLayout) rootView, containerEmoji,
          count, emoji, emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
