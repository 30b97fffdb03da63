/*
 * Binds the group_chat_ai_robot_list_tag_item layout, whose ConstraintLayout root doubles as the
 * clRootContent field, plus a selection-line view and a name text. inflate builds the layout and
 * bind finds the two children by id, throwing NullPointerException with the resource name of the
 * first one missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupChatAiRobotListTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root and passes it for both.
   */
  @NonNull
  public final ConstraintLayout clRootContent;

  @NonNull
  public final View selectedLine;

  @NonNull
  public final TextView tvName;

  private GroupChatAiRobotListTagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootContent, @NonNull View selectedLine,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clRootContent = clRootContent;
    this.selectedLine = selectedLine;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatAiRobotListTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatAiRobotListTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.group_chat_ai_robot_list_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatAiRobotListTagItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Needs no lookup because it is the root itself; the cast runs before any id is set, so a
      // root of another class throws ClassCastException, not the missing-view error.
      ConstraintLayout clRootContent = (ConstraintLayout) rootView;

      id = R.id.selected_line;
      View selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both lookups succeeded, so every field is non-null.
      return new GroupChatAiRobotListTagItemBinding((ConstraintLayout) rootView, clRootContent,
          selectedLine, tvName);
    }
    // Example: if selected_line exists but tv_name does not, id holds R.id.tv_name and the message
    // ends in the name for id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
