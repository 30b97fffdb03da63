/*
 * Binds the three TextViews of the group_popup_window_chat_notice_detail layout, which has a
 * LinearLayout root, to final fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up cancel, notice_delete and notice_send_group in that order and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupPopupWindowChatNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView noticeDelete;

  @NonNull
  public final TextView noticeSendGroup;

  private GroupPopupWindowChatNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView noticeDelete,
      @NonNull TextView noticeSendGroup) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noticeDelete = noticeDelete;
    this.noticeSendGroup = noticeSendGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPopupWindowChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPopupWindowChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. When attachToParent is true, the
    // caller must pass a non-null parent, which receives the view through addView.
    View root = inflater.inflate(R.layout.group_popup_window_chat_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPopupWindowChatNoticeDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // If cancel is found but notice_delete is not, id still holds R.id.notice_delete when the
    // break runs. The error then names notice_delete, and notice_send_group is never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.notice_delete;
      TextView noticeDelete = ViewBindings.findChildViewById(rootView, id);
      if (noticeDelete == null) {
        break missingId;
      }

      id = R.id.notice_send_group;
      TextView noticeSendGroup = ViewBindings.findChildViewById(rootView, id);
      if (noticeSendGroup == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new GroupPopupWindowChatNoticeDetailBinding((LinearLayout) rootView, cancel,
          noticeDelete, noticeSendGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
