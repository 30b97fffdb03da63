/*
 * Gives typed access to eight views of the voice item content, from the animated icon and duration
 * text to the delivery status and voice-to-text views. Unlike bindings that own their root,
 * inflate adds the layout's views into a parent the caller supplies and then binds that parent.
 * The binding's root is therefore the parent itself, typed only as View. bind can also be called
 * directly on any view that already contains these ids. Each of the eight ids must be present, or
 * bind throws and names the first one missing.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.kit.ui.message.list.adapter.KDeliveryStatusView;
import com.velberia.kim.message.ext.p.message.ui.list.adapter.KAnimationImageView;
import com.velberia.kim.widgets.KTextView;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListVoiceItemViewBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or whatever view bind received; it is never cast, so any
   * view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KAnimationImageView animationVoiceView;

  @NonNull
  public final KDeliveryStatusView deliveryStatus;

  @NonNull
  public final ProgressBar downloadingView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final View redDotView;

  @NonNull
  public final ConstraintLayout voiceBar;

  @NonNull
  public final ProgressWheel voiceToTextLoadingView;

  @NonNull
  public final KTextView voiceToTextView;

  private KimUiMessageListVoiceItemViewBinding(@NonNull View rootView,
      @NonNull KAnimationImageView animationVoiceView,
      @NonNull KDeliveryStatusView deliveryStatus, @NonNull ProgressBar downloadingView,
      @NonNull TextView durationView, @NonNull View redDotView, @NonNull ConstraintLayout voiceBar,
      @NonNull ProgressWheel voiceToTextLoadingView, @NonNull KTextView voiceToTextView) {
    this.rootView = rootView;
    this.animationVoiceView = animationVoiceView;
    this.deliveryStatus = deliveryStatus;
    this.downloadingView = downloadingView;
    this.durationView = durationView;
    this.redDotView = redDotView;
    this.voiceBar = voiceBar;
    this.voiceToTextLoadingView = voiceToTextLoadingView;
    this.voiceToTextView = voiceToTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named exception, because both the inflate call and the bind call that
    // follow need a non-null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the returned view.
    inflater.inflate(R.layout.kim_ui_message_list_voice_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiMessageListVoiceItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The lookups search the views below rootView but skip rootView itself, so the views that
    // inflate added to parent are found among its descendants.
    missingId: {
      id = R.id.animationVoiceView;
      KAnimationImageView animationVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (animationVoiceView == null) {
        break missingId;
      }

      id = R.id.deliveryStatus;
      KDeliveryStatusView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatus == null) {
        break missingId;
      }

      id = R.id.downloadingView;
      ProgressBar downloadingView = ViewBindings.findChildViewById(rootView, id);
      if (downloadingView == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.redDotView;
      View redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.voiceBar;
      ConstraintLayout voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      id = R.id.voiceToTextLoadingView;
      ProgressWheel voiceToTextLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (voiceToTextLoadingView == null) {
        break missingId;
      }

      id = R.id.voiceToTextView;
      KTextView voiceToTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceToTextView == null) {
        break missingId;
      }

      // rootView is passed through without a cast, matching the View-typed root field.
      return new KimUiMessageListVoiceItemViewBinding(rootView, animationVoiceView, deliveryStatus,
          downloadingView, durationView, redDotView, voiceBar, voiceToTextLoadingView,
          voiceToTextView);
    }
    // For example, if animationVoiceView is found but deliveryStatus is not, id still holds
    // R.id.deliveryStatus, and the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
