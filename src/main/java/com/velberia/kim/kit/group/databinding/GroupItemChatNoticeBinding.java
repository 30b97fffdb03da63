/*
 * Binds the chat-notice item layout to a holder exposing a LinearLayout, two ImageViews and two
 * TextViews plus the ConstraintLayout root. The inflate overloads create the tree and pass it to
 * bind. bind looks up the five children by ID in field order and returns a holder only once all
 * are found, throwing otherwise.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupItemChatNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView noticeMore;

  @NonNull
  public final ImageView noticeStick;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private GroupItemChatNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull ImageView noticeMore, @NonNull ImageView noticeStick,
      @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.noticeMore = noticeMore;
    this.noticeStick = noticeStick;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the item's own root. When attachToParent is true,
    // the non-null parent receives it through addView, and bind still runs on the root.
    View root = inflater.inflate(R.layout.group_item_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemChatNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the absent view. With
    // notice_more missing, id is R.id.notice_more, and notice_stick, tv_des and tv_name are not
    // searched.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.notice_more;
      ImageView noticeMore = ViewBindings.findChildViewById(rootView, id);
      if (noticeMore == null) {
        break missingId;
      }

      id = R.id.notice_stick;
      ImageView noticeStick = ViewBindings.findChildViewById(rootView, id);
      if (noticeStick == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new GroupItemChatNoticeBinding((ConstraintLayout) rootView, llTitle, noticeMore,
          noticeStick, tvDes, tvName);
    }
    // The thrown message carries the resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
