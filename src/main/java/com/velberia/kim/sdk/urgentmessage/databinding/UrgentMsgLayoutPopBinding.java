/*
 * Gives typed access to the floating-window layout R.layout.urgent_msg_layout_pop, whose root is a
 * FrameLayout. It holds a ViewPager2 of messages, previous and next arrows, index and count
 * labels, a later row and a stub for a reminder-time section. inflate builds the tree and passes
 * the root to bind, which looks up twelve views by id in a fixed order and hands them to the
 * private constructor. Lookup stops at the first missing view and throws, so an instance only
 * exists when every listed view was found.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.sdk.urgentmessage.R;

/**
 * 加急消息浮窗
 */
public final class UrgentMsgLayoutPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnDivider;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * toggling this field shows or hides those views together rather than a single widget.
   */
  @NonNull
  public final Group indexGroup;

  @NonNull
  public final ImageView ivNextMessage;

  @NonNull
  public final ImageView ivPreviousMessage;

  @NonNull
  public final ImageView ivTimeArrow;

  @NonNull
  public final ImageView ivUrgentIndicator;

  @NonNull
  public final LinearLayout llLater;

  /**
   * A ViewStub removes itself from its parent when inflated, so this reference keeps pointing at
   * the stub rather than at the content it produces. bind therefore expects a tree in which the
   * stub is still in place.
   */
  @NonNull
  public final ViewStub stubRemindTime;

  @NonNull
  public final TextView tvDisplayNow;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvMessageIndex;

  @NonNull
  public final ViewPager2 vpMessage;

  private UrgentMsgLayoutPopBinding(@NonNull FrameLayout rootView, @NonNull View btnDivider,
      @NonNull Group indexGroup, @NonNull ImageView ivNextMessage,
      @NonNull ImageView ivPreviousMessage, @NonNull ImageView ivTimeArrow,
      @NonNull ImageView ivUrgentIndicator, @NonNull LinearLayout llLater,
      @NonNull ViewStub stubRemindTime, @NonNull TextView tvDisplayNow,
      @NonNull TextView tvMessageCount, @NonNull TextView tvMessageIndex,
      @NonNull ViewPager2 vpMessage) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.indexGroup = indexGroup;
    this.ivNextMessage = ivNextMessage;
    this.ivPreviousMessage = ivPreviousMessage;
    this.ivTimeArrow = ivTimeArrow;
    this.ivUrgentIndicator = ivUrgentIndicator;
    this.llLater = llLater;
    this.stubRemindTime = stubRemindTime;
    this.tvDisplayNow = tvDisplayNow;
    this.tvMessageCount = tvMessageCount;
    this.tvMessageIndex = tvMessageIndex;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgLayoutPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgLayoutPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false here and the view is added by hand, so passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.urgent_msg_layout_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgLayoutPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it identifies the
    // first of the twelve views that was not found.
    missingId: {
      id = R.id.btn_divider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.index_group;
      Group indexGroup = ViewBindings.findChildViewById(rootView, id);
      if (indexGroup == null) {
        break missingId;
      }

      id = R.id.iv_next_message;
      ImageView ivNextMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMessage == null) {
        break missingId;
      }

      id = R.id.iv_previous_message;
      ImageView ivPreviousMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousMessage == null) {
        break missingId;
      }

      id = R.id.iv_time_arrow;
      ImageView ivTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeArrow == null) {
        break missingId;
      }

      id = R.id.iv_urgent_indicator;
      ImageView ivUrgentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgentIndicator == null) {
        break missingId;
      }

      id = R.id.ll_later;
      LinearLayout llLater = ViewBindings.findChildViewById(rootView, id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.stub_remind_time;
      ViewStub stubRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (stubRemindTime == null) {
        break missingId;
      }

      id = R.id.tv_display_now;
      TextView tvDisplayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayNow == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_message_index;
      TextView tvMessageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageIndex == null) {
        break missingId;
      }

      id = R.id.vp_message;
      ViewPager2 vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root itself must be a FrameLayout
      // for this cast to succeed.
      return new UrgentMsgLayoutPopBinding((FrameLayout) rootView, btnDivider, indexGroup,
          ivNextMessage, ivPreviousMessage, ivTimeArrow, ivUrgentIndicator, llLater, stubRemindTime,
          tvDisplayNow, tvMessageCount, tvMessageIndex, vpMessage);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
