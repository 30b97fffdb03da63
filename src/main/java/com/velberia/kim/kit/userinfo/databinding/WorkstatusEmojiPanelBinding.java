/*
 * Binds the work-status emoji panel layout, a FrameLayout root holding a LinearLayout panel and a
 * RecyclerView, to typed fields. inflate creates the views and passes them to bind. bind looks up
 * both children by id and throws a NullPointerException naming the first absent one.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;

public final class WorkstatusEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emojiPanel;

  @NonNull
  public final RecyclerView recyclerview;

  private WorkstatusEmojiPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emojiPanel, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.emojiPanel = emojiPanel;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkstatusEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkstatusEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; when attachToParent is set, it is added to parent
    // afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.workstatus_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkstatusEmojiPanelBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // emoji_panel is checked before recyclerview, so if both are missing the error reports
      // emoji_panel.
      id = R.id.emoji_panel;
      LinearLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, matching the return type of getRoot.
      return new WorkstatusEmojiPanelBinding((FrameLayout) rootView, emojiPanel, recyclerview);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
