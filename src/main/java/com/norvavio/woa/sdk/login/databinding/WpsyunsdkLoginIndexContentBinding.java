/*
 * Binds the views of the wpsyunsdk_login_index_content layout to typed, final fields. A caller
 * either inflates the layout through one of the two inflate methods, both of which end in bind, or
 * passes an already inflated root straight to bind. bind looks up twenty-seven child views in a
 * fixed order and stops at the first one it cannot find, throwing with that view's resource name.
 * Only when every lookup succeeds does it call the private constructor. The resulting object holds
 * no other state and exposes the layout's root as a RelativeLayout.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.ui.ivew.ThirdLoginButtonContainer;

/**
 * Instances can only come from bind, because the constructor is private, so every public field
 * below is non-null and fixed for the object's lifetime.
 */
public final class WpsyunsdkLoginIndexContentBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to read the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so the lookup under bottom_holder accepts any view class the layout puts
   * there; the divider fields below work the same way.
   */
  @NonNull
  public final View bottomHolder;

  @NonNull
  public final LinearLayout loginEntrance;

  @NonNull
  public final TextView otherAccountLogin;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final LinearLayout protocolLayout;

  @NonNull
  public final TextView tvSsoLogin;

  @NonNull
  public final FrameLayout wpsyunsdkLoginCompanyLayout;

  @NonNull
  public final View wpsyunsdkLoginCompanyLayoutDivider;

  @NonNull
  public final ImageView wpsyunsdkLoginCompanyLayoutIcon;

  @NonNull
  public final LinearLayout wpsyunsdkLoginLogoLayout;

  @NonNull
  public final TextView wpsyunsdkLoginProtocol;

  /**
   * The view under wpsyunsdk_login_protocol_checkbox must be an AppCompatCheckBox or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox wpsyunsdkLoginProtocolCheckbox;

  /**
   * The view under this ID must be a ThirdLoginButtonContainer or a subclass, for the same reason.
   */
  @NonNull
  public final ThirdLoginButtonContainer wpsyunsdkLoginThirdButtonContainer;

  @NonNull
  public final TextView wpsyunsdkLoginWithEmailAndPassword;

  @NonNull
  public final FrameLayout wpsyunsdkLoginWithEmailLayout;

  @NonNull
  public final ImageView wpsyunsdkLoginWithEmailOrImage;

  @NonNull
  public final View wpsyunsdkLoginWithEmailOrImageDivider;

  @NonNull
  public final ImageView wpsyunsdkLoginWithEmailOrPhoneImage;

  @NonNull
  public final TextView wpsyunsdkLoginWithOneLogin;

  @NonNull
  public final View wpsyunsdkLoginWithPhoneDivider;

  @NonNull
  public final FrameLayout wpsyunsdkLoginWithPhoneLayout;

  @NonNull
  public final View wpsyunsdkLoginWithSsoOnlyDivider;

  @NonNull
  public final ImageView wpsyunsdkLoginWithSsoOnlyImage;

  @NonNull
  public final FrameLayout wpsyunsdkLoginWithSsoOnlyLayout;

  @NonNull
  public final TextView wpsyunsdkLoginWithSsoOnlyText;

  @NonNull
  public final ImageView wpsyunsdkLoginWpsLogo;

  @NonNull
  public final ImageView wpsyunsdkLoginWpsLogoDesc;

  /**
   * Called only from bind, after all twenty-seven lookups have returned non-null views, so no
   * argument can arrive here as null.
   */
  private WpsyunsdkLoginIndexContentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomHolder, @NonNull LinearLayout loginEntrance,
      @NonNull TextView otherAccountLogin, @NonNull LinearLayout otherLoginLayout,
      @NonNull LinearLayout protocolLayout, @NonNull TextView tvSsoLogin,
      @NonNull FrameLayout wpsyunsdkLoginCompanyLayout,
      @NonNull View wpsyunsdkLoginCompanyLayoutDivider,
      @NonNull ImageView wpsyunsdkLoginCompanyLayoutIcon,
      @NonNull LinearLayout wpsyunsdkLoginLogoLayout, @NonNull TextView wpsyunsdkLoginProtocol,
      @NonNull AppCompatCheckBox wpsyunsdkLoginProtocolCheckbox,
      @NonNull ThirdLoginButtonContainer wpsyunsdkLoginThirdButtonContainer,
      @NonNull TextView wpsyunsdkLoginWithEmailAndPassword,
      @NonNull FrameLayout wpsyunsdkLoginWithEmailLayout,
      @NonNull ImageView wpsyunsdkLoginWithEmailOrImage,
      @NonNull View wpsyunsdkLoginWithEmailOrImageDivider,
      @NonNull ImageView wpsyunsdkLoginWithEmailOrPhoneImage,
      @NonNull TextView wpsyunsdkLoginWithOneLogin,
      @NonNull View wpsyunsdkLoginWithPhoneDivider,
      @NonNull FrameLayout wpsyunsdkLoginWithPhoneLayout,
      @NonNull View wpsyunsdkLoginWithSsoOnlyDivider,
      @NonNull ImageView wpsyunsdkLoginWithSsoOnlyImage,
      @NonNull FrameLayout wpsyunsdkLoginWithSsoOnlyLayout,
      @NonNull TextView wpsyunsdkLoginWithSsoOnlyText,
      @NonNull ImageView wpsyunsdkLoginWpsLogo, @NonNull ImageView wpsyunsdkLoginWpsLogoDesc) {
    this.rootView = rootView;
    this.bottomHolder = bottomHolder;
    this.loginEntrance = loginEntrance;
    this.otherAccountLogin = otherAccountLogin;
    this.otherLoginLayout = otherLoginLayout;
    this.protocolLayout = protocolLayout;
    this.tvSsoLogin = tvSsoLogin;
    this.wpsyunsdkLoginCompanyLayout = wpsyunsdkLoginCompanyLayout;
    this.wpsyunsdkLoginCompanyLayoutDivider = wpsyunsdkLoginCompanyLayoutDivider;
    this.wpsyunsdkLoginCompanyLayoutIcon = wpsyunsdkLoginCompanyLayoutIcon;
    this.wpsyunsdkLoginLogoLayout = wpsyunsdkLoginLogoLayout;
    this.wpsyunsdkLoginProtocol = wpsyunsdkLoginProtocol;
    this.wpsyunsdkLoginProtocolCheckbox = wpsyunsdkLoginProtocolCheckbox;
    this.wpsyunsdkLoginThirdButtonContainer = wpsyunsdkLoginThirdButtonContainer;
    this.wpsyunsdkLoginWithEmailAndPassword = wpsyunsdkLoginWithEmailAndPassword;
    this.wpsyunsdkLoginWithEmailLayout = wpsyunsdkLoginWithEmailLayout;
    this.wpsyunsdkLoginWithEmailOrImage = wpsyunsdkLoginWithEmailOrImage;
    this.wpsyunsdkLoginWithEmailOrImageDivider = wpsyunsdkLoginWithEmailOrImageDivider;
    this.wpsyunsdkLoginWithEmailOrPhoneImage = wpsyunsdkLoginWithEmailOrPhoneImage;
    this.wpsyunsdkLoginWithOneLogin = wpsyunsdkLoginWithOneLogin;
    this.wpsyunsdkLoginWithPhoneDivider = wpsyunsdkLoginWithPhoneDivider;
    this.wpsyunsdkLoginWithPhoneLayout = wpsyunsdkLoginWithPhoneLayout;
    this.wpsyunsdkLoginWithSsoOnlyDivider = wpsyunsdkLoginWithSsoOnlyDivider;
    this.wpsyunsdkLoginWithSsoOnlyImage = wpsyunsdkLoginWithSsoOnlyImage;
    this.wpsyunsdkLoginWithSsoOnlyLayout = wpsyunsdkLoginWithSsoOnlyLayout;
    this.wpsyunsdkLoginWithSsoOnlyText = wpsyunsdkLoginWithSsoOnlyText;
    this.wpsyunsdkLoginWpsLogo = wpsyunsdkLoginWpsLogo;
    this.wpsyunsdkLoginWpsLogoDesc = wpsyunsdkLoginWpsLogoDesc;
  }

  /**
   * Overrides ViewBinding's View return type with RelativeLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not build LayoutParams for the root from its layout_
   * attributes, so whoever adds the root to a container later has to supply them.
   */
  @NonNull
  public static WpsyunsdkLoginIndexContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static WpsyunsdkLoginIndexContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than the parent,
    // which is what bind needs. A non-null parent only supplies the LayoutParams type set on the
    // root.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_index_content, parent, false);
    if (attachToParent) {
      // The root already carries LayoutParams from the inflate call above, so addView attaches it
      // with them.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout by any means. It must contain every ID looked up
   * below.
   */
  @NonNull
  public static WpsyunsdkLoginIndexContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, and the error path uses it.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, and only a fall-through
    // to the return statement avoids that path.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the first one in this
      // sequence is the one reported.
      id = R.id.bottom_holder;
      // findChildViewById searches rootView's descendants. Its generic return type means each
      // assignment casts to the declared field type and throws ClassCastException on a mismatch.
      View bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      id = R.id.login_entrance;
      LinearLayout loginEntrance = ViewBindings.findChildViewById(rootView, id);
      if (loginEntrance == null) {
        break missingId;
      }

      id = R.id.other_account_login;
      TextView otherAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherAccountLogin == null) {
        break missingId;
      }

      id = R.id.other_login_layout;
      LinearLayout otherLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginLayout == null) {
        break missingId;
      }

      // Example: if the five views above are found but protocol_layout is not, id still equals
      // R.id.protocol_layout at the break. The message then ends in its full resource name, of the
      // form package:id/protocol_layout.
      id = R.id.protocol_layout;
      LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.tv_sso_login;
      TextView tvSsoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoLogin == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_company_layout;
      FrameLayout wpsyunsdkLoginCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginCompanyLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_company_layout_divider;
      View wpsyunsdkLoginCompanyLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginCompanyLayoutDivider == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_company_layout_icon;
      ImageView wpsyunsdkLoginCompanyLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginCompanyLayoutIcon == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_logo_layout;
      LinearLayout wpsyunsdkLoginLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginLogoLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_protocol;
      TextView wpsyunsdkLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProtocol == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_protocol_checkbox;
      AppCompatCheckBox wpsyunsdkLoginProtocolCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProtocolCheckbox == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_third_button_container;
      // The custom container is looked up like any other view; nothing else is set up on it here.
      ThirdLoginButtonContainer wpsyunsdkLoginThirdButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdButtonContainer == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_email_and_password;
      TextView wpsyunsdkLoginWithEmailAndPassword = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithEmailAndPassword == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_email_layout;
      FrameLayout wpsyunsdkLoginWithEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithEmailLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_email_or_image;
      ImageView wpsyunsdkLoginWithEmailOrImage = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithEmailOrImage == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_email_or_image_divider;
      View wpsyunsdkLoginWithEmailOrImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithEmailOrImageDivider == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_email_or_phone_image;
      ImageView wpsyunsdkLoginWithEmailOrPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithEmailOrPhoneImage == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_one_login;
      TextView wpsyunsdkLoginWithOneLogin = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithOneLogin == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_phone_divider;
      View wpsyunsdkLoginWithPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithPhoneDivider == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_phone_layout;
      FrameLayout wpsyunsdkLoginWithPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithPhoneLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_sso_only_divider;
      View wpsyunsdkLoginWithSsoOnlyDivider = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithSsoOnlyDivider == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_sso_only_image;
      ImageView wpsyunsdkLoginWithSsoOnlyImage = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithSsoOnlyImage == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_sso_only_layout;
      FrameLayout wpsyunsdkLoginWithSsoOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithSsoOnlyLayout == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_with_sso_only_text;
      TextView wpsyunsdkLoginWithSsoOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWithSsoOnlyText == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_wps_logo;
      ImageView wpsyunsdkLoginWpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWpsLogo == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-seven views were found.
      id = R.id.wpsyunsdk_login_wps_logo_desc;
      ImageView wpsyunsdkLoginWpsLogoDesc = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWpsLogoDesc == null) {
        break missingId;
      }

      // The root cast is checked only at runtime, so a root that is not a RelativeLayout passes
      // every lookup and still fails here with ClassCastException.
      return new WpsyunsdkLoginIndexContentBinding((RelativeLayout) rootView, bottomHolder,
          loginEntrance, otherAccountLogin, otherLoginLayout, protocolLayout, tvSsoLogin,
          wpsyunsdkLoginCompanyLayout, wpsyunsdkLoginCompanyLayoutDivider,
          wpsyunsdkLoginCompanyLayoutIcon, wpsyunsdkLoginLogoLayout, wpsyunsdkLoginProtocol,
          wpsyunsdkLoginProtocolCheckbox, wpsyunsdkLoginThirdButtonContainer,
          wpsyunsdkLoginWithEmailAndPassword, wpsyunsdkLoginWithEmailLayout,
          wpsyunsdkLoginWithEmailOrImage, wpsyunsdkLoginWithEmailOrImageDivider,
          wpsyunsdkLoginWithEmailOrPhoneImage, wpsyunsdkLoginWithOneLogin,
          wpsyunsdkLoginWithPhoneDivider, wpsyunsdkLoginWithPhoneLayout,
          wpsyunsdkLoginWithSsoOnlyDivider, wpsyunsdkLoginWithSsoOnlyImage,
          wpsyunsdkLoginWithSsoOnlyLayout, wpsyunsdkLoginWithSsoOnlyText,
          wpsyunsdkLoginWpsLogo, wpsyunsdkLoginWpsLogoDesc);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
