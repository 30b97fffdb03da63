/*
 * Inflates group_fragment_chatroom_avatar_edit and exposes its CommonTitleBar, TextTabLayout and
 * ViewPager2 as final fields beside the ConstraintLayout root. The short inflate overload defers
 * to the long one with no parent. The long one inflates and optionally attaches. Both hand the
 * root to bind, the single place that resolves children and calls the private constructor.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.avatar.TextTabLayout;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupFragmentChatroomAvatarEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final TextTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private GroupFragmentChatroomAvatarEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull TextTabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentChatroomAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and since
    // attachToParent is false no addView is attempted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentChatroomAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_fragment_chatroom_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentChatroomAvatarEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appbar, tabLayout, viewpager in that order. If both tabLayout and viewpager are
    // absent, id still holds R.id.tabLayout when the block exits, and that is the name reported.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TextTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new GroupFragmentChatroomAvatarEditBinding((ConstraintLayout) rootView, appbar,
          tabLayout, viewpager);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the throw
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
