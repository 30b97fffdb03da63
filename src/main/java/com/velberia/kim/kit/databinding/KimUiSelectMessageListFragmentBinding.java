/*
 * Binds the message-selection screen: a ConstraintLayout with a title bar, a top hint container,
 * the message list, and a bottom bar with cancel and OK buttons. The one-argument inflate
 * delegates with a null parent and no attachment; the three-argument one inflates, optionally
 * attaches, and calls bind. bind checks seven IDs in a fixed order and throws NullPointerException
 * naming the first one it cannot find. Five of those views become fields; the other two only have
 * to be present.
 */
package com.velberia.kim.kit.databinding;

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

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.message.list.KMessageListView;
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView;
import com.norvavio.woa.lib.wui.widget.RoundTextView;

public final class KimUiSelectMessageListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RoundTextView okButton;

  @NonNull
  public final KMessageListView messageListView;

  @NonNull
  public final FrameLayout topHintBarContainer;

  @NonNull
  public final KMessageListTitleBarView titleBarView;

  private KimUiSelectMessageListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull RoundTextView okButton,
      @NonNull KMessageListView messageListView, @NonNull FrameLayout topHintBarContainer,
      @NonNull KMessageListTitleBarView titleBarView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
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
  public static KimUiSelectMessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive layout params from, so the root's
    // layout attributes from XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiSelectMessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_select_message_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiSelectMessageListFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      // bottom_btn_container and bottomDivider are looked up only to confirm they exist; a layout
      // without either one makes bind throw, even though no field holds them.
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

      // btn_cancel and btn_ok map to cancelButton and okButton; okButton must be a RoundTextView,
      // or the typed assignment throws ClassCastException.
      id = R.id.btn_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      RoundTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Lookup order, not constructor order, decides which ID is reported: with both
      // messageListTitleBarView and topHintBarContainer missing, the message names
      // messageListTitleBarView.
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

      id = R.id.topHintBarContainer;
      FrameLayout topHintBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHintBarContainer == null) {
        break missingId;
      }

      return new KimUiSelectMessageListFragmentBinding((ConstraintLayout) rootView, cancelButton,
          okButton, messageListView, topHintBarContainer, titleBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
