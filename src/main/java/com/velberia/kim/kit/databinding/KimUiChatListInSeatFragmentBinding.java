/*
 * Binds the seat variant of the chat list layout. Its LinearLayout root holds a category
 * RecyclerView, that list's ConstraintLayout container, a KChatListTitleBarView and a ViewPager2.
 * inflate creates the tree from R.layout.kim_ui_chat_list_in_seat_fragment and delegates to bind.
 * bind resolves the four children in order and only then calls the private constructor, which
 * stores all four as public final fields.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView;

public final class KimUiChatListInSeatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatCategoryView;

  @NonNull
  public final ConstraintLayout chatCategoryViewContainer;

  @NonNull
  public final KChatListTitleBarView chatTitleBarView;

  @NonNull
  public final ViewPager2 contentView;

  /**
   * Only reached from bind after every lookup returned non-null, so all four fields are non-null
   * for the life of the instance.
   */
  private KimUiChatListInSeatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatCategoryView,
      @NonNull ConstraintLayout chatCategoryViewContainer,
      @NonNull KChatListTitleBarView chatTitleBarView, @NonNull ViewPager2 contentView) {
    this.rootView = rootView;
    this.chatCategoryView = chatCategoryView;
    this.chatCategoryViewContainer = chatCategoryViewContainer;
    this.chatTitleBarView = chatTitleBarView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatListInSeatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_chat_list_in_seat_fragment, parent, false);
    if (attachToParent) {
      // parent was passed to inflate so the root gets LayoutParams from it, but attaching happens
      // only here; with attachToParent true and a null parent, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatListInSeatFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Example: with chatCategoryView and chatCategoryViewContainer present but the title bar
    // absent, id ends as R.id.chatTitleBarView and contentView is never looked up.
    missingId: {
      id = R.id.chatCategoryView;
      RecyclerView chatCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryView == null) {
        break missingId;
      }

      id = R.id.chatCategoryViewContainer;
      ConstraintLayout chatCategoryViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryViewContainer == null) {
        break missingId;
      }

      id = R.id.chatTitleBarView;
      KChatListTitleBarView chatTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleBarView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ViewPager2 contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and runs only after
      // all child lookups have passed.
      return new KimUiChatListInSeatFragmentBinding((LinearLayout) rootView, chatCategoryView,
          chatCategoryViewContainer, chatTitleBarView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
