/*
 * Gives typed access to the avatar, chatName, div, entry, item and text views of the
 * item_chat_exist layout, whose root is a LinearLayout. The inflate methods create the layout and
 * pass its root to bind. bind finds the six children by ID in a fixed order and throws, naming the
 * first one that is missing. bind also works on a root inflated elsewhere, as long as that root
 * has the same children.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class ItemChatExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout chatName;

  @NonNull
  public final View div;

  @NonNull
  public final TextView entry;

  @NonNull
  public final FrameLayout item;

  @NonNull
  public final TextView text;

  /**
   * Private; bind is its only caller and passes only references it has already checked for null.
   */
  private ItemChatExistBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull ConstraintLayout chatName, @NonNull View div, @NonNull TextView entry,
      @NonNull FrameLayout item, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatName = chatName;
    this.div = div;
    this.entry = entry;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object that bind received, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemChatExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout params for the root without attaching it; the addView below
    // attaches it and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatExistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // R.id.chatName must match the exact spelling used in the layout resource, camel case
      // included.
      id = R.id.chatName;
      ConstraintLayout chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.entry;
      TextView entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all six lookups, so a root of another type throws
      // ClassCastException only when every child was found.
      return new ItemChatExistBinding((LinearLayout) rootView, avatar, chatName, div, entry, item,
          text);
    }
    // For a root that lacks both entry and item, the message names entry, because entry is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
