/*
 * Binds the seats chat-list item layout, giving typed access to its avatar image, badge view,
 * chat-name text and right-arrow icon under a ConstraintLayout root. A caller either inflates the
 * item or passes an existing root to bind. bind resolves the four children in order, and the
 * constructor stores them in final fields, so a binding exists only once all four were found.
 */
package com.velberia.kim.sdk.seats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.seats.R;
import com.norvavio.woa.lib.wui.widget.KLimitSizeImageView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class SeatsChatListSeatItemViewBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KLimitSizeImageView avatar;

  @NonNull
  public final WBadgeView badge;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  private SeatsChatListSeatItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KLimitSizeImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull AppCompatImageView ivRightArrow) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.ivRightArrow = ivRightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatsChatListSeatItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatsChatListSeatItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToParent false so the returned view is the item root. When
    // attachToParent is true, the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.seats_chat_list_seat_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatsChatListSeatItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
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

      id = R.id.ivRightArrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even after all four lookups have succeeded.
      return new SeatsChatListSeatItemViewBinding((ConstraintLayout) rootView, avatar, badge,
          chatName, ivRightArrow);
    }
    // id holds the lookup that failed, for example R.id.chatName when avatar and badge were found
    // but chatName was not, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
