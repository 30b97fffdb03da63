/*
 * Binds the chat list fragment layout to typed references. inflate builds the view tree from
 * R.layout.kim_ui_chat_list_fragment and hands it to bind. bind resolves each required child by id
 * and, only when every one is present, builds an instance whose public final fields point at those
 * children. The fields are set once in the private constructor and never change, so callers read
 * them directly after inflate or bind returns. The first absent id stops bind with a
 * NullPointerException naming it, and the root itself must be a LinearLayout.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.kim.kit.R;
import com.velberia.kim.kit.extension.chat.ExclusiveHintLayout;
import com.velberia.kim.kit.ui.chat.list.NetworkLostTipLayout;
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView;
import com.velberia.kim.kit.ui.chat.sticky.ChatFoldStickyView;
import com.velberia.kim.kit.ui.chat.sticky.LoadingView;

public final class KimUiChatListFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as LinearLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView chatCategoryView;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final KChatListTitleBarView chatTitleBarView;

  @NonNull
  public final ViewPager2 contentView;

  @NonNull
  public final ExclusiveHintLayout exclusiveHintContainer;

  @NonNull
  public final LinearLayout inclusiveHintContainer;

  @NonNull
  public final NetworkLostTipLayout kChatNetworkLost;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final ChatFoldStickyView stickyContainer;

  /**
   * Private, so instances come only from bind after every lookup succeeded, which is why each
   * stored field is non-null for the life of the instance.
   */
  private KimUiChatListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout categoryContainer,
      @NonNull RecyclerView chatCategoryView,
      @NonNull CoordinatorLayout chatCategoryViewContainer,
      @NonNull LinearLayout chatContainer,
      @NonNull KChatListTitleBarView chatTitleBarView, @NonNull ViewPager2 contentView,
      @NonNull ExclusiveHintLayout exclusiveHintContainer,
      @NonNull LinearLayout inclusiveHintContainer,
      @NonNull NetworkLostTipLayout kChatNetworkLost, @NonNull LoadingView loading,
      @NonNull ChatFoldStickyView stickyContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatCategoryView = chatCategoryView;
    this.chatContainer = chatContainer;
    this.chatTitleBarView = chatTitleBarView;
    this.contentView = contentView;
    this.exclusiveHintContainer = exclusiveHintContainer;
    this.inclusiveHintContainer = inclusiveHintContainer;
    this.kChatNetworkLost = kChatNetworkLost;
    this.loading = loading;
    this.stickyContainer = stickyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException;
   * either way the tree passes through bind, so a layout lacking a required id fails here rather
   * than later.
   */
  @NonNull
  public static KimUiChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so parent only supplies LayoutParams for the root;
    // attaching, when asked, is done explicitly below.
    View root = inflater.inflate(R.layout.kim_ui_chat_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view already in a hierarchy, as long as it came from this layout.
   */
  @NonNull
  public static KimUiChatListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out past the return, leaving id holding the id that failed; only a
    // pass where every lookup succeeds reaches the constructor.
    missingId: {
      // The appbar id feeds the appBarLayout field. Because the checks run in this order, only the
      // first missing id is ever reported when several are absent.
      id = R.id.appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Example: if appbar is found but categoryContainer is not, id is R.id.categoryContainer
      // when the break runs, and the message names it even if later ids are also missing.
      id = R.id.categoryContainer;
      ConstraintLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.chatCategoryView;
      RecyclerView chatCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryView == null) {
        break missingId;
      }

      id = R.id.chatCategoryViewContainer;
      CoordinatorLayout chatCategoryViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryViewContainer == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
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

      id = R.id.exclusiveHintContainer;
      ExclusiveHintLayout exclusiveHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveHintContainer == null) {
        break missingId;
      }

      id = R.id.inclusiveHintContainer;
      LinearLayout inclusiveHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclusiveHintContainer == null) {
        break missingId;
      }

      id = R.id.k_chat_network_lost;
      NetworkLostTipLayout kChatNetworkLost = ViewBindings.findChildViewById(rootView, id);
      if (kChatNetworkLost == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.stickyContainer;
      ChatFoldStickyView stickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; it runs only
      // after all child lookups have passed.
      return new KimUiChatListFragmentBinding((LinearLayout) rootView, appBarLayout,
          categoryContainer, chatCategoryView, chatCategoryViewContainer, chatContainer,
          chatTitleBarView, contentView, exclusiveHintContainer, inclusiveHintContainer,
          kChatNetworkLost, loading, stickyContainer);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
