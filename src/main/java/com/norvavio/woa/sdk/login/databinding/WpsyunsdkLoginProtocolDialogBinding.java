/*
 * Binds the five text views of the wpsyunsdk_login_protocol_dialog layout to typed final fields
 * under a LinearLayout root. The two inflate methods inflate the layout and hand the root to bind.
 * bind checks each ID in order and throws with the resource name of the first missing view, so a
 * returned binding always has every field set.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

/**
 * Built only by bind, through the private constructor, so each public TextView field is non-null.
 */
public final class WpsyunsdkLoginProtocolDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView protocolMessageTv;

  @NonNull
  public final TextView protocolTitleTv;

  @NonNull
  public final TextView wpsyunsdkLoginProtocolCancel;

  @NonNull
  public final TextView wpsyunsdkLoginProtocolLink;

  @NonNull
  public final TextView wpsyunsdkLoginProtocolOk;

  private WpsyunsdkLoginProtocolDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView protocolMessageTv, @NonNull TextView protocolTitleTv,
      @NonNull TextView wpsyunsdkLoginProtocolCancel,
      @NonNull TextView wpsyunsdkLoginProtocolLink, @NonNull TextView wpsyunsdkLoginProtocolOk) {
    this.rootView = rootView;
    this.protocolMessageTv = protocolMessageTv;
    this.protocolTitleTv = protocolTitleTv;
    this.wpsyunsdkLoginProtocolCancel = wpsyunsdkLoginProtocolCancel;
    this.wpsyunsdkLoginProtocolLink = wpsyunsdkLoginProtocolLink;
    this.wpsyunsdkLoginProtocolOk = wpsyunsdkLoginProtocolOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginProtocolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginProtocolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the layout root, not parent, reaches bind; a non-null parent only
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_protocol_dialog, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginProtocolDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the failed lookup after a break, so the error message below names the
    // right view.
    missingId: {
      id = R.id.protocol_message_tv;
      TextView protocolMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolMessageTv == null) {
        break missingId;
      }

      id = R.id.protocol_title_tv;
      TextView protocolTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTitleTv == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_protocol_cancel;
      TextView wpsyunsdkLoginProtocolCancel = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProtocolCancel == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_protocol_link;
      TextView wpsyunsdkLoginProtocolLink = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProtocolLink == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_protocol_ok;
      TextView wpsyunsdkLoginProtocolOk = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProtocolOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class passes the lookups and then throws
      // ClassCastException on this cast.
      return new WpsyunsdkLoginProtocolDialogBinding((LinearLayout) rootView, protocolMessageTv,
          protocolTitleTv, wpsyunsdkLoginProtocolCancel, wpsyunsdkLoginProtocolLink,
          wpsyunsdkLoginProtocolOk);
    }
    // Reached only through a break, with id set to the first ID whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
