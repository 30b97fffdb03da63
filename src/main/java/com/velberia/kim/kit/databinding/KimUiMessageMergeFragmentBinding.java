/*
 * Binds the message-merge screen: a ConstraintLayout root holding a KCommonTitleBarView and a
 * KMessageListView, both exposed as fields. inflate builds the tree and delegates to bind, which
 * looks up the two children in turn and throws NullPointerException naming the first missing ID.
 * The field names differ from the layout IDs: titleBarView comes from messageMergeTitleBarView,
 * and messageListView comes from messageMergeView.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.message.list.KMessageListView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiMessageMergeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KMessageListView messageListView;

  @NonNull
  public final KCommonTitleBarView titleBarView;

  private KimUiMessageMergeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KMessageListView messageListView, @NonNull KCommonTitleBarView titleBarView) {
    this.rootView = rootView;
    this.messageListView = messageListView;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageMergeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_merge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageMergeFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      // The title bar is checked first, so if both views are missing the error names
      // messageMergeTitleBarView.
      id = R.id.messageMergeTitleBarView;
      KCommonTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it equal to the view being checked; e.g. with the
      // title bar present but messageMergeView absent, the throw reports messageMergeView.
      id = R.id.messageMergeView;
      KMessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      return new KimUiMessageMergeFragmentBinding((ConstraintLayout) rootView, messageListView,
          titleBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
