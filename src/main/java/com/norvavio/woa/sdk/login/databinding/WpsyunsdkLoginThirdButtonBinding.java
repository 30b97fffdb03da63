/*
 * Binds the four views of the wpsyunsdk_login_third_button layout under a FrameLayout root to
 * typed final fields. Both inflate methods inflate the layout without attaching through the
 * inflater and then call bind. bind checks each ID in turn and throws NullPointerException naming
 * the first one missing, so a returned binding always has all fields set.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

/**
 * Built only by bind, so its fields are never null.
 */
public final class WpsyunsdkLoginThirdButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so any view class declared under wpsyunsdk_divider_deep satisfies the
   * lookup.
   */
  @NonNull
  public final View wpsyunsdkDividerDeep;

  @NonNull
  public final ImageView wpsyunsdkLoginThirdBtnIcon;

  @NonNull
  public final FrameLayout wpsyunsdkLoginThirdBtnIconBg;

  @NonNull
  public final TextView wpsyunsdkLoginThirdBtnName;

  private WpsyunsdkLoginThirdButtonBinding(@NonNull FrameLayout rootView,
      @NonNull View wpsyunsdkDividerDeep, @NonNull ImageView wpsyunsdkLoginThirdBtnIcon,
      @NonNull FrameLayout wpsyunsdkLoginThirdBtnIconBg,
      @NonNull TextView wpsyunsdkLoginThirdBtnName) {
    this.rootView = rootView;
    this.wpsyunsdkDividerDeep = wpsyunsdkDividerDeep;
    this.wpsyunsdkLoginThirdBtnIcon = wpsyunsdkLoginThirdBtnIcon;
    this.wpsyunsdkLoginThirdBtnIconBg = wpsyunsdkLoginThirdBtnIconBg;
    this.wpsyunsdkLoginThirdBtnName = wpsyunsdkLoginThirdBtnName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginThirdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginThirdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the button's own root rather than parent; parent,
    // when given, only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_third_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginThirdButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if this divider is found but wpsyunsdk_login_third_btn_icon is not, id holds
      // R.id.wpsyunsdk_login_third_btn_icon at the break, and the message names that ID.
      id = R.id.wpsyunsdk_divider_deep;
      View wpsyunsdkDividerDeep = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkDividerDeep == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_third_btn_icon;
      ImageView wpsyunsdkLoginThirdBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdBtnIcon == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_third_btn_icon_bg;
      FrameLayout wpsyunsdkLoginThirdBtnIconBg = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdBtnIconBg == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_third_btn_name;
      TextView wpsyunsdkLoginThirdBtnName = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdBtnName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new WpsyunsdkLoginThirdButtonBinding((FrameLayout) rootView, wpsyunsdkDividerDeep,
          wpsyunsdkLoginThirdBtnIcon, wpsyunsdkLoginThirdBtnIconBg, wpsyunsdkLoginThirdBtnName);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
