/*
 * Binds the new-message separator row: a ConstraintLayout root that must contain a TextView with
 * ID hint. inflate builds the layout without attaching it, optionally adds it to parent, and then
 * calls bind, which checks for hint and wraps the root. getRoot is the only accessor.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiMessageListNewMsgSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private KimUiMessageListNewMsgSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hint) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListNewMsgSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_new_msg_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListNewMsgSeparatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      id = R.id.hint;
      // findChildViewById searches the root's descendants; a null result means the layout lacks
      // the hint view, and control jumps to the throw.
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new KimUiMessageListNewMsgSeparatorBinding((ConstraintLayout) rootView, hint);
    }
    // The message names the last ID tried, which here is always hint, e.g. "Missing required view
    // with ID: package:id/hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
