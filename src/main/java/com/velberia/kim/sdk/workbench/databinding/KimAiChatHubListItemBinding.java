/*
 * Binds the kim_ai_chat_hub_list_item layout, a ConstraintLayout holding an avatar with a gradient
 * border plus name and description texts. inflate builds the tree and passes it to bind. bind
 * looks up the three children by ID and throws a NullPointerException naming the first one
 * missing. Otherwise it returns a binding whose fields point at those views.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.velberia.kim.sdk.workbench.R;

public final class KimAiChatHubListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedGradientBorderImageView kimAiChatHubItemAvatar;

  @NonNull
  public final TextView kimAiChatHubItemDesc;

  @NonNull
  public final TextView kimAiChatHubItemName;

  private KimAiChatHubListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedGradientBorderImageView kimAiChatHubItemAvatar,
      @NonNull TextView kimAiChatHubItemDesc, @NonNull TextView kimAiChatHubItemName) {
    this.rootView = rootView;
    this.kimAiChatHubItemAvatar = kimAiChatHubItemAvatar;
    this.kimAiChatHubItemDesc = kimAiChatHubItemDesc;
    this.kimAiChatHubItemName = kimAiChatHubItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimAiChatHubListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimAiChatHubListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root even with a parent, and a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.kim_ai_chat_hub_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimAiChatHubListItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the code after the labelled block can name the view
    // that was absent.
    int id;
    missingId: {
      // Checked in the order avatar, desc, name; the first null breaks out, so with desc and name
      // both absent the message names only kim_ai_chat_hub_item_desc.
      id = R.id.kim_ai_chat_hub_item_avatar;
      RoundedGradientBorderImageView kimAiChatHubItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChatHubItemAvatar == null) {
        break missingId;
      }

      id = R.id.kim_ai_chat_hub_item_desc;
      TextView kimAiChatHubItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChatHubItemDesc == null) {
        break missingId;
      }

      id = R.id.kim_ai_chat_hub_item_name;
      TextView kimAiChatHubItemName = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChatHubItemName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new KimAiChatHubListItemBinding((ConstraintLayout) rootView, kimAiChatHubItemAvatar,
          kimAiChatHubItemDesc, kimAiChatHubItemName);
    }
    // The resource name has package:id/entry form, so the message ends in, for example,
    // id/kim_ai_chat_hub_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
