/*
 * Holds typed references to the views of the two-step verification dialog layout, so callers need
 * no lookups of their own. Either inflate overload inflates the layout and hands the new root to
 * bind. bind looks up all fourteen required children by id in a fixed order and builds the holder
 * only if every one is found. The root must be a LinearLayout, which getRoot returns as that type.
 * A missing child ends binding with a NullPointerException naming the absent resource, so the
 * layout and these fields must change together.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.widget.AutoAdjustTextView;
import com.norvavio.woa.sdk.login.widget.MaterialProgressBarCycle;

/**
 * The private constructor means instances come only from bind, and every field is final and set
 * once.
 */
public final class WpsyunsdkLoginTwiceVerifyDialogBinding implements ViewBinding {
  /**
   * The inflated layout root; the cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wpsyunsdkBack;

  @NonNull
  public final Button wpsyunsdkLoginEnableButton;

  @NonNull
  public final TextView wpsyunsdkLoginError;

  @NonNull
  public final EditText wpsyunsdkLoginInputCode;

  @NonNull
  public final TextView wpsyunsdkLoginPhoneHint;

  @NonNull
  public final MaterialProgressBarCycle wpsyunsdkLoginProgressBar;

  @NonNull
  public final TextView wpsyunsdkLoginResend;

  @NonNull
  public final ScrollView wpsyunsdkLoginScrollview;

  @NonNull
  public final AutoAdjustTextView wpsyunsdkLoginToPhoneVerify;

  @NonNull
  public final AutoAdjustTextView wpsyunsdkLoginToThirdVerify;

  @NonNull
  public final LinearLayout wpsyunsdkLoginVerifyPhoneLayout;

  @NonNull
  public final FrameLayout wpsyunsdkLoginVerifyQq;

  @NonNull
  public final LinearLayout wpsyunsdkLoginVerifyThirdLayout;

  @NonNull
  public final FrameLayout wpsyunsdkLoginVerifyWeixin;

  /**
   * Stores the views exactly as passed; the non-null contract holds because bind calls this only
   * after every lookup succeeded.
   */
  private WpsyunsdkLoginTwiceVerifyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wpsyunsdkBack, @NonNull Button wpsyunsdkLoginEnableButton,
      @NonNull TextView wpsyunsdkLoginError, @NonNull EditText wpsyunsdkLoginInputCode,
      @NonNull TextView wpsyunsdkLoginPhoneHint,
      @NonNull MaterialProgressBarCycle wpsyunsdkLoginProgressBar,
      @NonNull TextView wpsyunsdkLoginResend, @NonNull ScrollView wpsyunsdkLoginScrollview,
      @NonNull AutoAdjustTextView wpsyunsdkLoginToPhoneVerify,
      @NonNull AutoAdjustTextView wpsyunsdkLoginToThirdVerify,
      @NonNull LinearLayout wpsyunsdkLoginVerifyPhoneLayout,
      @NonNull FrameLayout wpsyunsdkLoginVerifyQq,
      @NonNull LinearLayout wpsyunsdkLoginVerifyThirdLayout,
      @NonNull FrameLayout wpsyunsdkLoginVerifyWeixin) {
    this.rootView = rootView;
    this.wpsyunsdkBack = wpsyunsdkBack;
    this.wpsyunsdkLoginEnableButton = wpsyunsdkLoginEnableButton;
    this.wpsyunsdkLoginError = wpsyunsdkLoginError;
    this.wpsyunsdkLoginInputCode = wpsyunsdkLoginInputCode;
    this.wpsyunsdkLoginPhoneHint = wpsyunsdkLoginPhoneHint;
    this.wpsyunsdkLoginProgressBar = wpsyunsdkLoginProgressBar;
    this.wpsyunsdkLoginResend = wpsyunsdkLoginResend;
    this.wpsyunsdkLoginScrollview = wpsyunsdkLoginScrollview;
    this.wpsyunsdkLoginToPhoneVerify = wpsyunsdkLoginToPhoneVerify;
    this.wpsyunsdkLoginToThirdVerify = wpsyunsdkLoginToThirdVerify;
    this.wpsyunsdkLoginVerifyPhoneLayout = wpsyunsdkLoginVerifyPhoneLayout;
    this.wpsyunsdkLoginVerifyQq = wpsyunsdkLoginVerifyQq;
    this.wpsyunsdkLoginVerifyThirdLayout = wpsyunsdkLoginVerifyThirdLayout;
    this.wpsyunsdkLoginVerifyWeixin = wpsyunsdkLoginVerifyWeixin;
  }

  /**
   * Narrows the return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginTwiceVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to be resolved against, and the
    // caller must add the returned view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginTwiceVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters are built for it, and attaching is
    // always false here, because inflate with attaching on would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_twice_verify_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root itself, whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginTwiceVerifyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    // The labelled block lets any failed lookup skip the constructor call and reach the shared
    // error path with a single break. For example, if the resend view were absent, the first six
    // lookups succeed, id is left at R.id.wpsyunsdk_login_resend, and the exception names that
    // resource.
    missingId: {
      id = R.id.wpsyunsdk_back;
      ImageView wpsyunsdkBack = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkBack == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_enable_button;
      Button wpsyunsdkLoginEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginEnableButton == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_error;
      TextView wpsyunsdkLoginError = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginError == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_input_code;
      EditText wpsyunsdkLoginInputCode = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginInputCode == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_phone_hint;
      TextView wpsyunsdkLoginPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginPhoneHint == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_progressBar;
      MaterialProgressBarCycle wpsyunsdkLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_resend;
      TextView wpsyunsdkLoginResend = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginResend == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_scrollview;
      ScrollView wpsyunsdkLoginScrollview = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginScrollview == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_to_phone_verify;
      AutoAdjustTextView wpsyunsdkLoginToPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginToPhoneVerify == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_to_third_verify;
      AutoAdjustTextView wpsyunsdkLoginToThirdVerify = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginToThirdVerify == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_verify_phone_layout;
      LinearLayout wpsyunsdkLoginVerifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginVerifyPhoneLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_verify_qq;
      FrameLayout wpsyunsdkLoginVerifyQq = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginVerifyQq == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_verify_third_layout;
      LinearLayout wpsyunsdkLoginVerifyThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginVerifyThirdLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_verify_weixin;
      FrameLayout wpsyunsdkLoginVerifyWeixin = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginVerifyWeixin == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException, even after every child was found.
      return new WpsyunsdkLoginTwiceVerifyDialogBinding((LinearLayout) rootView, wpsyunsdkBack,
          wpsyunsdkLoginEnableButton, wpsyunsdkLoginError, wpsyunsdkLoginInputCode,
          wpsyunsdkLoginPhoneHint, wpsyunsdkLoginProgressBar, wpsyunsdkLoginResend,
          wpsyunsdkLoginScrollview, wpsyunsdkLoginToPhoneVerify, wpsyunsdkLoginToThirdVerify,
          wpsyunsdkLoginVerifyPhoneLayout, wpsyunsdkLoginVerifyQq, wpsyunsdkLoginVerifyThirdLayout,
          wpsyunsdkLoginVerifyWeixin);
    }
    // Reached only after a failed lookup; getResourceName turns the last id tried into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
