/*
 * Inflates group_fragment_chatroom_forbid_send_msg, whose root is a LinearLayout, and binds eleven
 * child views: a title bar, three ImageViews, two RelativeLayouts, a RecyclerView and four
 * TextViews. Callers reach bind either directly with an already inflated view or through one of
 * the two inflate overloads. bind is the only path to the private constructor. The returned object
 * holds nothing beyond these final references, so every field points into the same tree that
 * getRoot returns.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupFragmentChatroomForbidSendMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView ivAllForbid;

  @NonNull
  public final ImageView ivAllSpeak;

  @NonNull
  public final ImageView ivPartForbid;

  @NonNull
  public final RelativeLayout rlChatroomAllForbid;

  @NonNull
  public final RelativeLayout rlChatroomAllSpeak;

  @NonNull
  public final RecyclerView rvForbidSendMemberList;

  @NonNull
  public final TextView tvAllForbid;

  @NonNull
  public final TextView tvAllSpeak;

  @NonNull
  public final TextView tvPartForbid;

  @NonNull
  public final TextView tvPartForbidAddMember;

  /**
   * Receives views that bind has already checked against null, and performs no checks of its own.
   */
  private GroupFragmentChatroomForbidSendMsgBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageView ivAllForbid,
      @NonNull ImageView ivAllSpeak, @NonNull ImageView ivPartForbid,
      @NonNull RelativeLayout rlChatroomAllForbid, @NonNull RelativeLayout rlChatroomAllSpeak,
      @NonNull RecyclerView rvForbidSendMemberList, @NonNull TextView tvAllForbid,
      @NonNull TextView tvAllSpeak, @NonNull TextView tvPartForbid,
      @NonNull TextView tvPartForbidAddMember) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivAllForbid = ivAllForbid;
    this.ivAllSpeak = ivAllSpeak;
    this.ivPartForbid = ivPartForbid;
    this.rlChatroomAllForbid = rlChatroomAllForbid;
    this.rlChatroomAllSpeak = rlChatroomAllSpeak;
    this.rvForbidSendMemberList = rvForbidSendMemberList;
    this.tvAllForbid = tvAllForbid;
    this.tvAllSpeak = tvAllSpeak;
    this.tvPartForbid = tvPartForbid;
    this.tvPartForbidAddMember = tvPartForbidAddMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static GroupFragmentChatroomForbidSendMsgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentChatroomForbidSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own. A true attachToParent adds the root to parent
    // afterwards and so requires parent to be non-null, while a false one returns a detached tree.
    View root = inflater.inflate(R.layout.group_fragment_chatroom_forbid_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentChatroomForbidSendMsgBinding bind(@NonNull View rootView) {
    int id;
    // The block runs eleven lookups in a fixed order and leaves through break at the first null,
    // so only one missing id is ever reported even when several are absent.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_all_forbid;
      ImageView ivAllForbid = ViewBindings.findChildViewById(rootView, id);
      if (ivAllForbid == null) {
        break missingId;
      }

      // If both iv_all_speak and the later tv_all_forbid were absent, the block exits here with id
      // equal to R.id.iv_all_speak, and tv_all_forbid is never looked up.
      id = R.id.iv_all_speak;
      ImageView ivAllSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivAllSpeak == null) {
        break missingId;
      }

      id = R.id.iv_part_forbid;
      ImageView ivPartForbid = ViewBindings.findChildViewById(rootView, id);
      if (ivPartForbid == null) {
        break missingId;
      }

      id = R.id.rl_chatroom_all_forbid;
      RelativeLayout rlChatroomAllForbid = ViewBindings.findChildViewById(rootView, id);
      if (rlChatroomAllForbid == null) {
        break missingId;
      }

      id = R.id.rl_chatroom_all_speak;
      RelativeLayout rlChatroomAllSpeak = ViewBindings.findChildViewById(rootView, id);
      if (rlChatroomAllSpeak == null) {
        break missingId;
      }

      id = R.id.rv_forbid_send_member_list;
      RecyclerView rvForbidSendMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvForbidSendMemberList == null) {
        break missingId;
      }

      id = R.id.tv_all_forbid;
      TextView tvAllForbid = ViewBindings.findChildViewById(rootView, id);
      if (tvAllForbid == null) {
        break missingId;
      }

      id = R.id.tv_all_speak;
      TextView tvAllSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSpeak == null) {
        break missingId;
      }

      id = R.id.tv_part_forbid;
      TextView tvPartForbid = ViewBindings.findChildViewById(rootView, id);
      if (tvPartForbid == null) {
        break missingId;
      }

      id = R.id.tv_part_forbid_add_member;
      TextView tvPartForbidAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvPartForbidAddMember == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new GroupFragmentChatroomForbidSendMsgBinding((LinearLayout) rootView, appbar,
          ivAllForbid, ivAllSpeak, ivPartForbid, rlChatroomAllForbid, rlChatroomAllSpeak,
          rvForbidSendMemberList, tvAllForbid, tvAllSpeak, tvPartForbid, tvPartForbidAddMember);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
