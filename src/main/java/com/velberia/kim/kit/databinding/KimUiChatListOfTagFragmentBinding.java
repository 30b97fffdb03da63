/*
 * Binds the tag chat list layout, a ConstraintLayout root holding a KCommonTitleBarView and a
 * KChatListView. Both inflate overloads end in bind, which looks up the two children and stores
 * them in final fields through the private constructor.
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
import com.velberia.kim.kit.ui.chat.list.KChatListView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiChatListOfTagFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KChatListView chatList;

  @NonNull
  public final KCommonTitleBarView titleBarView;

  private KimUiChatListOfTagFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KChatListView chatList, @NonNull KCommonTitleBarView titleBarView) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no LayoutParams from a parent and is
   * never attached.
   */
  @NonNull
  public static KimUiChatListOfTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatListOfTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_chat_list_of_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListOfTagFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The title bar is resolved from the appbar id, so the layout must keep that id on its
      // KCommonTitleBarView. If it is missing, id stays R.id.appbar and chat_list is not checked.
      id = R.id.appbar;
      KCommonTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.chat_list;
      KChatListView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      // Arguments go in the constructor's order, chatList before titleBarView, not in lookup
      // order; the cast requires a ConstraintLayout root.
      return new KimUiChatListOfTagFragmentBinding((ConstraintLayout) rootView, chatList,
          titleBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
