/*
 * Binds the views of kim_ui_chat_group_member_layout, a RecyclerView of group members and a
 * show-all text. Rather than returning a new root, it inflates the layout straight into a parent
 * supplied by the caller. That parent becomes the binding's root.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class KimUiChatGroupMemberLayoutBinding implements ViewBinding {
  /**
   * This is typed as a plain View because bind receives the caller's container, whose class is not
   * fixed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvGroupMember;

  @NonNull
  public final TextView tvShowAll;

  private KimUiChatGroupMemberLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView rvGroupMember, @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.rvGroupMember = rvGroupMember;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent". The layout's views must be
    // placed inside a container for the lookups in bind to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so searching parent
    // afterwards finds them.
    inflater.inflate(R.layout.kim_ui_chat_group_member_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiChatGroupMemberLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rvGroupMember;
      RecyclerView rvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMember == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      // rootView is stored without a cast, so getRoot returns the parent that was passed to
      // inflate.
      return new KimUiChatGroupMemberLayoutBinding(rootView, rvGroupMember, tvShowAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
