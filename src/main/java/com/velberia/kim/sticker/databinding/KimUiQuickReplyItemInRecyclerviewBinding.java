/*
 * Wraps the quick-reply item shown in a RecyclerView: a LinearLayout root that is also exposed as
 * emojiItemRoot, an emoji ImageView and a FlexTextView for the display name. bind searches for
 * emoji and flex_displayname by id, takes emojiItemRoot from the root itself without a lookup, and
 * throws naming the first absent id.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.p.quickreply.view.FlexTextView;
import com.velberia.kim.sticker.R;

public final class KimUiQuickReplyItemInRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final LinearLayout emojiItemRoot;

  @NonNull
  public final FlexTextView flexDisplayname;

  private KimUiQuickReplyItemInRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emoji, @NonNull LinearLayout emojiItemRoot,
      @NonNull FlexTextView flexDisplayname) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.emojiItemRoot = emojiItemRoot;
    this.flexDisplayname = flexDisplayname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiQuickReplyItemInRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiQuickReplyItemInRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the view is added to parent afterwards only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_quick_reply_item_in_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiQuickReplyItemInRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // The root is its own item container, so this cast replaces a lookup and cannot fail for a
      // missing id; it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout emojiItemRoot = (LinearLayout) rootView;

      id = R.id.flex_displayname;
      FlexTextView flexDisplayname = ViewBindings.findChildViewById(rootView, id);
      if (flexDisplayname == null) {
        break missingId;
      }

      return new KimUiQuickReplyItemInRecyclerviewBinding((LinearLayout) rootView, emoji,
          emojiItemRoot, flexDisplayname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
