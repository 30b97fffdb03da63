/*
 * Binds the urgent_msg_fragment_create layout to nineteen typed child views plus its
 * ConstraintLayout root. inflate turns the layout resource into a view tree and passes the root to
 * bind. bind looks up each child by id in a fixed sequence and builds the holder only after all of
 * them are found. The children span several widget types, among them three LinearLayout, ImageView
 * and TextView groups that share the name prefixes phone, popup and sms. Callers reach every child
 * directly through the public final fields.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.sticker.ui.TextViewWithEmoji;

/**
 * Every field is final and is set once in the private constructor, which only bind calls.
 */
public final class UrgentMsgFragmentCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flButtonContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llPreview;

  /**
   * phone, phoneContainer and phoneIv are grouped by their name prefix. popup and sms follow the
   * same pattern, each with its own three ids.
   */
  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final ImageView phoneIv;

  @NonNull
  public final TextView popup;

  @NonNull
  public final LinearLayout popupContainer;

  @NonNull
  public final ImageView popupIv;

  @NonNull
  public final TextView sms;

  @NonNull
  public final LinearLayout smsContainer;

  @NonNull
  public final ImageView smsIv;

  @NonNull
  public final LinearLayout svContent;

  /**
   * The field is typed as CommonTitleBar, so the layout element at this id must be that class or a
   * subclass. Otherwise the generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextViewWithEmoji tvMessageContent;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvReceivePerson;

  @NonNull
  public final TextView tvSendMsg;

  private UrgentMsgFragmentCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flButtonContainer, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llMessageContainer, @NonNull LinearLayout llPreview,
      @NonNull TextView phone, @NonNull LinearLayout phoneContainer, @NonNull ImageView phoneIv,
      @NonNull TextView popup, @NonNull LinearLayout popupContainer, @NonNull ImageView popupIv,
      @NonNull TextView sms, @NonNull LinearLayout smsContainer, @NonNull ImageView smsIv,
      @NonNull LinearLayout svContent, @NonNull CommonTitleBar titleBar,
      @NonNull TextViewWithEmoji tvMessageContent, @NonNull TextView tvPreviewTitle,
      @NonNull TextView tvReceivePerson, @NonNull TextView tvSendMsg) {
    this.rootView = rootView;
    this.flButtonContainer = flButtonContainer;
    this.llContent = llContent;
    this.llMessageContainer = llMessageContainer;
    this.llPreview = llPreview;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
    this.phoneIv = phoneIv;
    this.popup = popup;
    this.popupContainer = popupContainer;
    this.popupIv = popupIv;
    this.sms = sms;
    this.smsContainer = smsContainer;
    this.smsIv = smsIv;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvMessageContent = tvMessageContent;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvReceivePerson = tvReceivePerson;
    this.tvSendMsg = tvSendMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgFragmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgFragmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. Attachment happens in the next step,
    // so passing attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.urgent_msg_fragment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgFragmentCreateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // The nineteen lookups run in declaration order, and a break leaves the block with id set to
    // the view that failed. So the first absent id in this order is the one reported: if both
    // phone_iv and sms are missing, the message names phone_iv.
    missingId: {
      id = R.id.fl_button_container;
      FrameLayout flButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (flButtonContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_iv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.popup;
      TextView popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popup_container;
      LinearLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.popup_iv;
      ImageView popupIv = ViewBindings.findChildViewById(rootView, id);
      if (popupIv == null) {
        break missingId;
      }

      id = R.id.sms;
      TextView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.sms_container;
      LinearLayout smsContainer = ViewBindings.findChildViewById(rootView, id);
      if (smsContainer == null) {
        break missingId;
      }

      id = R.id.sms_iv;
      ImageView smsIv = ViewBindings.findChildViewById(rootView, id);
      if (smsIv == null) {
        break missingId;
      }

      id = R.id.sv_content;
      LinearLayout svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, so R.id.titleBar is the
      // constant that has to match the id spelled in the layout file.
      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextViewWithEmoji tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_preview_title;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_receive_person;
      TextView tvReceivePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePerson == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups returned views. The root cast then
      // requires a ConstraintLayout root; any other type throws ClassCastException rather than the
      // missing-view NullPointerException.
      return new UrgentMsgFragmentCreateBinding((ConstraintLayout) rootView, flButtonContainer,
          llContent, llMessageContainer, llPreview, phone, phoneContainer, phoneIv, popup,
          popupContainer, popupIv, sms, smsContainer, smsIv, svContent, titleBar, tvMessageContent,
          tvPreviewTitle, tvReceivePerson, tvSendMsg);
    }
    // getResourceName yields the package:type/entry form, so the message reads like
    // ...:id/phone_iv. It is thrown as a NullPointerException, the same as in the other bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
