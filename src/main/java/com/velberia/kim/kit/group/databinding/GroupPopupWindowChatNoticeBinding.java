/*
 * Binds the six child views of the group_popup_window_chat_notice layout, under a LinearLayout
 * root, to final fields. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up the ids from cancel through notice_stick in order and reaches the private
 * constructor only if every one is found; otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class GroupPopupWindowChatNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as View rather than TextView, so a view of any class under meet_top_line satisfies the
   * lookup.
   */
  @NonNull
  public final View meetTopLine;

  @NonNull
  public final TextView noticeDelete;

  @NonNull
  public final TextView noticeDetail;

  @NonNull
  public final TextView noticeSendGroup;

  @NonNull
  public final TextView noticeStick;

  private GroupPopupWindowChatNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull View meetTopLine, @NonNull TextView noticeDelete,
      @NonNull TextView noticeDetail, @NonNull TextView noticeSendGroup,
      @NonNull TextView noticeStick) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.meetTopLine = meetTopLine;
    this.noticeDelete = noticeDelete;
    this.noticeDetail = noticeDetail;
    this.noticeSendGroup = noticeSendGroup;
    this.noticeStick = noticeStick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPopupWindowChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with a null parent and attachToParent false, so the result
    // is in no view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPopupWindowChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is set, the view is added afterwards, so
    // root stays the layout root that bind expects, and parent must then be non-null.
    View root = inflater.inflate(R.layout.group_popup_window_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPopupWindowChatNoticeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.meet_top_line;
      View meetTopLine = ViewBindings.findChildViewById(rootView, id);
      if (meetTopLine == null) {
        break missingId;
      }

      id = R.id.notice_delete;
      TextView noticeDelete = ViewBindings.findChildViewById(rootView, id);
      if (noticeDelete == null) {
        break missingId;
      }

      id = R.id.notice_detail;
      TextView noticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetail == null) {
        break missingId;
      }

      id = R.id.notice_send_group;
      TextView noticeSendGroup = ViewBindings.findChildViewById(rootView, id);
      if (noticeSendGroup == null) {
        break missingId;
      }

      id = R.id.notice_stick;
      TextView noticeStick = ViewBindings.findChildViewById(rootView, id);
      if (noticeStick == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A root of any other class makes this line throw
      // ClassCastException, even when every child was found.
      return new GroupPopupWindowChatNoticeBinding((LinearLayout) rootView, cancel, meetTopLine,
          noticeDelete, noticeDetail, noticeSendGroup, noticeStick);
    }
    // getResourceName turns the saved int id into its full resource name; for example, it ends in
    // id/notice_detail if that was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
