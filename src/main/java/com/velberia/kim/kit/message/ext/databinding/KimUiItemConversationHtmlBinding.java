/*
 * Binds the kim_ui_item_conversation_html layout, a ConstraintLayout root with a single
 * KLineCountsTextView child, to typed fields. inflate builds the tree and passes its root to bind,
 * and bind can also be called directly on an existing root. If the root lacks the msg_content
 * child, bind throws a NullPointerException naming that id.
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
import com.velberia.kim.widgets.KLineCountsTextView;

public final class KimUiItemConversationHtmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KLineCountsTextView msgContent;

  private KimUiItemConversationHtmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull KLineCountsTextView msgContent) {
    this.rootView = rootView;
    this.msgContent = msgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemConversationHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height attributes are not applied,
    // because the inflater has no container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemConversationHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_item_conversation_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemConversationHtmlBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // msg_content is the only required child, so this single lookup decides between returning a
      // binding and throwing.
      id = R.id.msg_content;
      KLineCountsTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      return new KimUiItemConversationHtmlBinding((ConstraintLayout) rootView, msgContent);
    }
    // id can only be msg_content here, since that is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
