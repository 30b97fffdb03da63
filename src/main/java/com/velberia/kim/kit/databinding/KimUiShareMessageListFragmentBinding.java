/*
 * Binds the share-messages screen: a ConstraintLayout with a title bar, a top hint container, a
 * message list, and a bottom bar holding a RoundTextView bound as createGroupButton. The
 * one-argument inflate passes a null parent and no attachment to the three-argument form, which
 * inflates, optionally adds the root to parent, and calls bind. bind checks six IDs in order and
 * throws NullPointerException naming the first missing one; four of them become fields next to the
 * root.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.message.list.KMessageListView;
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView;
import com.norvavio.woa.lib.wui.widget.RoundTextView;

public final class KimUiShareMessageListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView createGroupButton;

  @NonNull
  public final KMessageListView messageListView;

  @NonNull
  public final FrameLayout topHintBarContainer;

  @NonNull
  public final KMessageListTitleBarView titleBarView;

  private KimUiShareMessageListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView createGroupButton, @NonNull KMessageListView messageListView,
      @NonNull FrameLayout topHintBarContainer, @NonNull KMessageListTitleBarView titleBarView) {
    this.rootView = rootView;
    this.createGroupButton = createGroupButton;
    this.messageListView = messageListView;
    this.topHintBarContainer = topHintBarContainer;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiShareMessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and must be added to a
    // parent by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiShareMessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false and then calls addView, so attachToParent set to true with
    // a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_share_message_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiShareMessageListFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      // The first two lookups only confirm that the bottom container and divider exist; bind
      // throws if either is missing, though neither is kept.
      id = R.id.bottom_btn_container;
      LinearLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btn_ceate_group_and_sync;
      RoundTextView createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.messageListTitleBarView;
      KMessageListTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.messageListView;
      KMessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      // topHintBarContainer is checked last, so it is reported only when every earlier view was
      // found; e.g. a layout with everything but this container ends with id equal to
      // R.id.topHintBarContainer.
      id = R.id.topHintBarContainer;
      FrameLayout topHintBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHintBarContainer == null) {
        break missingId;
      }

      return new KimUiShareMessageListFragmentBinding((ConstraintLayout) rootView, createGroupButton,
          messageListView, topHintBarContainer, titleBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
