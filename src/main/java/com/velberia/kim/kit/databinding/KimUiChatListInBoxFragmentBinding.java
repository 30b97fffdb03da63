/*
 * Binds the inbox chat list layout, whose LinearLayout root must hold a KCommonTitleBarView at
 * chatTitleBarView and a KChatListView at chatsView. inflate builds the tree from
 * R.layout.kim_ui_chat_list_in_box_fragment and passes it to bind. Only when both lookups succeed
 * does the private constructor store the two views in final fields.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.chat.list.KChatListView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiChatListInBoxFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCommonTitleBarView chatTitleBarView;

  @NonNull
  public final KChatListView chatsView;

  private KimUiChatListInBoxFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KCommonTitleBarView chatTitleBarView, @NonNull KChatListView chatsView) {
    this.rootView = rootView;
    this.chatTitleBarView = chatTitleBarView;
    this.chatsView = chatsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatListInBoxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only provides LayoutParams. When attachToParent is
    // true the root is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_chat_list_in_box_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListInBoxFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If chatTitleBarView is missing, id stays R.id.chatTitleBarView at the break and chatsView is
    // never looked up.
    missingId: {
      id = R.id.chatTitleBarView;
      KCommonTitleBarView chatTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleBarView == null) {
        break missingId;
      }

      id = R.id.chatsView;
      KChatListView chatsView = ViewBindings.findChildViewById(rootView, id);
      if (chatsView == null) {
        break missingId;
      }

      return new KimUiChatListInBoxFragmentBinding((LinearLayout) rootView, chatTitleBarView,
          chatsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
