/*
 * Binds the item_contact_share layout: a ConstraintLayout root holding an ImageView ivQrcode, a
 * second ImageView named test, and a TextView tvHint. inflate builds the layout and hands its root
 * to bind. bind finds those three children by ID in order and throws on the first one that is
 * missing. rootShare is never looked up; it is the root itself, so rootShare and getRoot return
 * the same object.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ItemContactShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ConstraintLayout rootShare;

  @NonNull
  public final ImageView test;

  @NonNull
  public final TextView tvHint;

  /**
   * bind passes the same reference as both rootView and rootShare.
   */
  private ItemContactShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull ConstraintLayout rootShare, @NonNull ImageView test, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.rootShare = rootShare;
    this.test = test;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent shape the root's layout params without attaching it; the addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, since findChildViewById searches only
      // below the root; it needs no null check, but a root that is not a ConstraintLayout throws
      // ClassCastException here, before test and tv_hint are looked up.
      ConstraintLayout rootShare = (ConstraintLayout) rootView;

      // When iv_qrcode is found but test is absent, the error names test.
      id = R.id.test;
      ImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail here, because it already succeeded for
      // rootShare.
      return new ItemContactShareBinding((ConstraintLayout) rootView, ivQrcode, rootShare, test,
          tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
