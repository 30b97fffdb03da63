/*
 * Wraps the collect_item_msg_collect_text layout, exposing its root as clRoot plus a content
 * ConstraintLayout and the msgContent KTextView. inflate hands the new root to bind, which looks
 * up the two child ids and throws, naming whichever is missing first.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.velberia.kim.widgets.KTextView;

public final class CollectItemMsgCollectTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final KTextView msgContent;

  private CollectItemMsgCollectTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout content,
      @NonNull KTextView msgContent) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.content = content;
    this.msgContent = msgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemMsgCollectTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemMsgCollectTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; attaching happens afterwards only
    // when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_item_msg_collect_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemMsgCollectTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id carries the id being checked, so breaking out of this block after a failed lookup reports
    // exactly that view.
    missingId: {
      // clRoot is the root itself, cast rather than found, since findChildViewById only searches
      // descendants; any other root type throws ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.msg_content;
      KTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      return new CollectItemMsgCollectTextBinding((ConstraintLayout) rootView, clRoot, content,
          msgContent);
    }
    // If content is absent, msg_content is never checked and the message names content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
