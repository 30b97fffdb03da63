/*
 * Wraps the phone-binding layout and exposes twelve views found by id, plus the root, as typed
 * fields, so callers avoid repeated lookups. Either inflate overload turns the layout resource
 * into a view tree and hands it to bind. bind can also be called directly on a tree inflated
 * elsewhere. It resolves every required id in a fixed order and builds the instance only when all
 * are present. All fields are final and set once in the private constructor, so a binding always
 * reflects the tree it was built from.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;
import com.norvavio.woa.sdk.login.R;

public final class ActivityWechatBindPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and the same object is also published as
   * bindingParent.
   */
  @NonNull
  private final KeyboardAwareLinearLayout rootView;

  @NonNull
  public final ImageView bindingBack;

  @NonNull
  public final ImageView bindingDelImg;

  @NonNull
  public final Button bindingEnableButton;

  @NonNull
  public final EditText bindingInputCode;

  @NonNull
  public final EditText bindingInputPhone;

  @NonNull
  public final TextView bindingLoginError;

  @NonNull
  public final TextView bindingLoginPhoneHint;

  @NonNull
  public final ScrollView bindingLoginScrollview;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same view as
   * getRoot().
   */
  @NonNull
  public final KeyboardAwareLinearLayout bindingParent;

  @NonNull
  public final TextView bindingSend;

  @NonNull
  public final ImageView bindingUserImg;

  @NonNull
  public final TextView bindingUserName;

  @NonNull
  public final LinearLayout bindingVerifyPhoneLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private ActivityWechatBindPhoneBinding(@NonNull KeyboardAwareLinearLayout rootView,
      @NonNull ImageView bindingBack, @NonNull ImageView bindingDelImg,
      @NonNull Button bindingEnableButton, @NonNull EditText bindingInputCode,
      @NonNull EditText bindingInputPhone, @NonNull TextView bindingLoginError,
      @NonNull TextView bindingLoginPhoneHint, @NonNull ScrollView bindingLoginScrollview,
      @NonNull KeyboardAwareLinearLayout bindingParent, @NonNull TextView bindingSend,
      @NonNull ImageView bindingUserImg, @NonNull TextView bindingUserName,
      @NonNull LinearLayout bindingVerifyPhoneLayout) {
    this.rootView = rootView;
    this.bindingBack = bindingBack;
    this.bindingDelImg = bindingDelImg;
    this.bindingEnableButton = bindingEnableButton;
    this.bindingInputCode = bindingInputCode;
    this.bindingInputPhone = bindingInputPhone;
    this.bindingLoginError = bindingLoginError;
    this.bindingLoginPhoneHint = bindingLoginPhoneHint;
    this.bindingLoginScrollview = bindingLoginScrollview;
    this.bindingParent = bindingParent;
    this.bindingSend = bindingSend;
    this.bindingUserImg = bindingUserImg;
    this.bindingUserName = bindingUserName;
    this.bindingVerifyPhoneLayout = bindingVerifyPhoneLayout;
  }

  @Override
  @NonNull
  public KeyboardAwareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so this call returns the layout's own root rather than the
    // parent, which is what bind needs. Attachment is done by hand below, so a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wechat_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding bind(@NonNull View rootView) {
    // Each step assigns the id before searching, so after a break this still names the first view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all twelve ids were found.
    missingId: {
      id = R.id.binding_back;
      // findChildViewById searches beneath the root, not the root itself, and yields null when no
      // descendant has the id.
      ImageView bindingBack = ViewBindings.findChildViewById(rootView, id);
      if (bindingBack == null) {
        break missingId;
      }

      // For example, if this view is absent, id still equals R.id.binding_del_img when the break
      // fires, the exception names that id, and later ids are never checked.
      id = R.id.binding_del_img;
      ImageView bindingDelImg = ViewBindings.findChildViewById(rootView, id);
      if (bindingDelImg == null) {
        break missingId;
      }

      id = R.id.binding_enable_button;
      Button bindingEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (bindingEnableButton == null) {
        break missingId;
      }

      id = R.id.binding_input_code;
      EditText bindingInputCode = ViewBindings.findChildViewById(rootView, id);
      if (bindingInputCode == null) {
        break missingId;
      }

      id = R.id.binding_input_phone;
      EditText bindingInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindingInputPhone == null) {
        break missingId;
      }

      id = R.id.binding_login_error;
      TextView bindingLoginError = ViewBindings.findChildViewById(rootView, id);
      if (bindingLoginError == null) {
        break missingId;
      }

      id = R.id.binding_login_phone_hint;
      TextView bindingLoginPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (bindingLoginPhoneHint == null) {
        break missingId;
      }

      id = R.id.binding_login_scrollview;
      ScrollView bindingLoginScrollview = ViewBindings.findChildViewById(rootView, id);
      if (bindingLoginScrollview == null) {
        break missingId;
      }

      // The root doubles as bindingParent, so no lookup or null check is needed; a root of any
      // other type throws ClassCastException here instead of the missing-view error.
      KeyboardAwareLinearLayout bindingParent = (KeyboardAwareLinearLayout) rootView;

      id = R.id.binding_send;
      TextView bindingSend = ViewBindings.findChildViewById(rootView, id);
      if (bindingSend == null) {
        break missingId;
      }

      id = R.id.binding_user_img;
      ImageView bindingUserImg = ViewBindings.findChildViewById(rootView, id);
      if (bindingUserImg == null) {
        break missingId;
      }

      id = R.id.binding_user_name;
      TextView bindingUserName = ViewBindings.findChildViewById(rootView, id);
      if (bindingUserName == null) {
        break missingId;
      }

      id = R.id.binding_verify_phone_layout;
      LinearLayout bindingVerifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindingVerifyPhoneLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored as
      // bindingParent.
      return new ActivityWechatBindPhoneBinding((KeyboardAwareLinearLayout) rootView, bindingBack,
          bindingDelImg, bindingEnableButton, bindingInputCode, bindingInputPhone,
          bindingLoginError, bindingLoginPhoneHint, bindingLoginScrollview, bindingParent,
          bindingSend, bindingUserImg, bindingUserName, bindingVerifyPhoneLayout);
    }
    // Turns the numeric id into its resource name so the message identifies the view, e.g. a name
    // ending in binding_send when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
