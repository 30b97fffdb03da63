/*
 * Binds the fragment_chat_exist layout to a holder for its title bar, a RoundTextView, a
 * RecyclerView and an inner LinearLayout, with a LinearLayout as root. bind looks the four views
 * up in a fixed order, each by id under the root, and stops at the first one missing. The private
 * constructor is called only when all four are found, so every public field is non-null.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundTextView;

public final class FragmentChatExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundTextView chatCreate;

  @NonNull
  public final RecyclerView chatList;

  /**
   * A LinearLayout below the root, a separate object from rootView, found by R.id.content_view.
   */
  @NonNull
  public final LinearLayout contentView;

  private FragmentChatExistBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar appbar,
      @NonNull RoundTextView chatCreate, @NonNull RecyclerView chatList,
      @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.chatCreate = chatCreate;
    this.chatList = chatList;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used for layout parameters here; attaching happens below and
    // throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_chat_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatExistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error: with both chat_list and content_view missing, the
      // exception names chat_list, because the block is left before content_view is tried.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chat_create;
      RoundTextView chatCreate = ViewBindings.findChildViewById(rootView, id);
      if (chatCreate == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new FragmentChatExistBinding((LinearLayout) rootView, appbar, chatCreate, chatList,
          contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
