/*
 * Gives typed, non-null access to the nine views of a docs_fragment_native_link_share_qrcode view
 * tree under a LinearLayout root. Among them are a CommonTitleBar, a ConstraintLayout, two
 * ImageViews and five TextViews. Both inflate overloads lead to bind. bind checks the nine ids one
 * at a time in a fixed order and builds the object only when all are found; otherwise it throws,
 * naming the first absent id. Fields, constructor parameters and lookups correspond one to one, so
 * a view added to the binding needs all three changed together.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_link_share_qrcode: a LinearLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeLinkShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CommonTitleBar from com.norvavio.woa.lib.wui.widget; the lookup below is typed to it, so a
   * view of another class under this id fails in the assignment instead of returning null.
   */
  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Found by id from the root like the others; the views below are fetched directly rather than
   * through this container, so they may sit at any depth.
   */
  @NonNull
  public final ConstraintLayout cslDocsNativeShareQrcode;

  @NonNull
  public final ImageView ivDocsNativeShareQrcode;

  @NonNull
  public final ImageView ivDocsNativeShareUserAvatar;

  @NonNull
  public final TextView tvDocsNativeShareFileName;

  @NonNull
  public final TextView tvDocsNativeShareQrcodeJoinTips;

  @NonNull
  public final TextView tvDocsNativeShareSaveQrcode;

  @NonNull
  public final TextView tvDocsNativeShareTips;

  @NonNull
  public final TextView tvDocsNativeShareUserName;

  /**
   * Takes ten arguments in the same order bind passes them; the private access means instances
   * come only from bind.
   */
  private DocsFragmentNativeLinkShareQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar,
      @NonNull ConstraintLayout cslDocsNativeShareQrcode,
      @NonNull ImageView ivDocsNativeShareQrcode,
      @NonNull ImageView ivDocsNativeShareUserAvatar,
      @NonNull TextView tvDocsNativeShareFileName,
      @NonNull TextView tvDocsNativeShareQrcodeJoinTips,
      @NonNull TextView tvDocsNativeShareSaveQrcode,
      @NonNull TextView tvDocsNativeShareTips,
      @NonNull TextView tvDocsNativeShareUserName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cslDocsNativeShareQrcode = cslDocsNativeShareQrcode;
    this.ivDocsNativeShareQrcode = ivDocsNativeShareQrcode;
    this.ivDocsNativeShareUserAvatar = ivDocsNativeShareUserAvatar;
    this.tvDocsNativeShareFileName = tvDocsNativeShareFileName;
    this.tvDocsNativeShareQrcodeJoinTips = tvDocsNativeShareQrcodeJoinTips;
    this.tvDocsNativeShareSaveQrcode = tvDocsNativeShareSaveQrcode;
    this.tvDocsNativeShareTips = tvDocsNativeShareTips;
    this.tvDocsNativeShareUserName = tvDocsNativeShareUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeLinkShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeLinkShareQrcodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the value handed to bind is the layout root and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.docs_fragment_native_link_share_qrcode, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeLinkShareQrcodeBinding bind(@NonNull View rootView) {
    // Reassigned before each of the nine lookups; it ends holding either the last id checked or
    // the one that broke out.
    int id;
    // Every break jumps past the return to the throw, so a partly built binding is never returned.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.csl_docs_native_share_qrcode;
      ConstraintLayout cslDocsNativeShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cslDocsNativeShareQrcode == null) {
        break missingId;
      }

      id = R.id.iv_docs_native_share_qrcode;
      ImageView ivDocsNativeShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDocsNativeShareQrcode == null) {
        break missingId;
      }

      id = R.id.iv_docs_native_share_user_avatar;
      // Example of the ordering: if both the avatar and tv_docs_native_share_user_name are absent,
      // this fourth check breaks first and the message names the avatar, not the ninth.
      ImageView ivDocsNativeShareUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDocsNativeShareUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_docs_native_share_file_name;
      TextView tvDocsNativeShareFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsNativeShareFileName == null) {
        break missingId;
      }

      id = R.id.tv_docs_native_share_qrcode_join_tips;
      TextView tvDocsNativeShareQrcodeJoinTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsNativeShareQrcodeJoinTips == null) {
        break missingId;
      }

      id = R.id.tv_docs_native_share_save_qrcode;
      TextView tvDocsNativeShareSaveQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsNativeShareSaveQrcode == null) {
        break missingId;
      }

      id = R.id.tv_docs_native_share_tips;
      TextView tvDocsNativeShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsNativeShareTips == null) {
        break missingId;
      }

      id = R.id.tv_docs_native_share_user_name;
      // Ninth and last check; passing it is the only way to reach the constructor call.
      TextView tvDocsNativeShareUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsNativeShareUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new DocsFragmentNativeLinkShareQrcodeBinding((LinearLayout) rootView, appbar, cslDocsNativeShareQrcode, ivDocsNativeShareQrcode, ivDocsNativeShareUserAvatar, tvDocsNativeShareFileName, tvDocsNativeShareQrcodeJoinTips, tvDocsNativeShareSaveQrcode, tvDocsNativeShareTips, tvDocsNativeShareUserName);
    }
    // Resolves the int id to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name; callers that catch it get no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
