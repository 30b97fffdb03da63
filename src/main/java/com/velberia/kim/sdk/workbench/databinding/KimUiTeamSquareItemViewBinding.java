/*
 * Wraps the team square list item layout, holding typed references to its avatar, badge, name,
 * time, status and count views so callers avoid repeated lookups. A caller either inflates the
 * layout through one of the inflate methods or passes an already inflated view to bind, and both
 * paths end in bind. bind looks up every child view in a fixed order and fails on the first one it
 * cannot find. A binding therefore only exists when all ten child views are present under a
 * ConstraintLayout root.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.KLimitSizeImageView;
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class KimUiTeamSquareItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null on any instance, because bind throws before construction if any
   * lookup returns null.
   */
  @NonNull
  public final KLimitSizeImageView avatar;

  @NonNull
  public final WBadgeView badge;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final KMaxTextSizeTextView chatTime;

  @NonNull
  public final ImageView disturbIcon;

  @NonNull
  public final KMaxTextSizeTextView lastMessage;

  @NonNull
  public final KMaxTextSizeTextView msgReadStatus;

  @NonNull
  public final KMaxTextSizeTextView noticeText;

  @NonNull
  public final ImageView sendStatus;

  @NonNull
  public final AppCompatTextView unDisturbCountText;

  /**
   * Private, so instances come only from bind, which has already checked each argument.
   */
  private KimUiTeamSquareItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KLimitSizeImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull KMaxTextSizeTextView chatTime,
      @NonNull ImageView disturbIcon, @NonNull KMaxTextSizeTextView lastMessage,
      @NonNull KMaxTextSizeTextView msgReadStatus, @NonNull KMaxTextSizeTextView noticeText,
      @NonNull ImageView sendStatus, @NonNull AppCompatTextView unDisturbCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.disturbIcon = disturbIcon;
    this.lastMessage = lastMessage;
    this.msgReadStatus = msgReadStatus;
    this.noticeText = noticeText;
    this.sendStatus = sendStatus;
    this.unDisturbCountText = unDisturbCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiTeamSquareItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiTeamSquareItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root's layout params are built for
    // that parent type before any addView happens.
    View root = inflater.inflate(R.layout.kim_ui_team_square_item_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiTeamSquareItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed, which the code after
    // the block turns into an error message.
    missingId: {
      id = R.id.avatar;
      // ViewBindings.findChildViewById looks below rootView, so the root is not matched even if it
      // carried this id.
      KLimitSizeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      WBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chatName;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      KMaxTextSizeTextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.disturbIcon;
      ImageView disturbIcon = ViewBindings.findChildViewById(rootView, id);
      if (disturbIcon == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      KMaxTextSizeTextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.msgReadStatus;
      KMaxTextSizeTextView msgReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatus == null) {
        break missingId;
      }

      id = R.id.noticeText;
      KMaxTextSizeTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.sendStatus;
      ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.unDisturbCountText;
      AppCompatTextView unDisturbCountText = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbCountText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout, even when every child was found.
      return new KimUiTeamSquareItemViewBinding((ConstraintLayout) rootView, avatar, badge,
          chatName, chatTime, disturbIcon, lastMessage, msgReadStatus, noticeText, sendStatus,
          unDisturbCountText);
    }
    // For example, if avatar and badge are found but chatName is not, id holds R.id.chatName and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
