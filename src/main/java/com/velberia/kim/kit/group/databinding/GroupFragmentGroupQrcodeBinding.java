/*
 * Binds the QR-code screen's layout to a holder that exposes the root ConstraintLayout and nine
 * child views, among them a NestedScrollView and two ImageViews. Inflation and binding follow one
 * path: either inflate overload creates the tree and passes its root to bind. bind fetches every
 * child by ID in a fixed order and fails fast on the first one not found. Callers that already own
 * an inflated view can call bind directly.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupFragmentGroupQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cslQrcode;

  @NonNull
  public final AppCompatTextView groupNameTv;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final AppCompatTextView joinWoaTv;

  @NonNull
  public final NestedScrollView qrCodeScrollView;

  @NonNull
  public final AppCompatTextView shareCodeButton;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private GroupFragmentGroupQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout cslQrcode, @NonNull AppCompatTextView groupNameTv,
      @NonNull ImageView ivQrcode, @NonNull AppCompatTextView joinWoaTv,
      @NonNull NestedScrollView qrCodeScrollView, @NonNull AppCompatTextView shareCodeButton,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomLayout = bottomLayout;
    this.cslQrcode = cslQrcode;
    this.groupNameTv = groupNameTv;
    this.ivQrcode = ivQrcode;
    this.joinWoaTv = joinWoaTv;
    this.qrCodeScrollView = qrCodeScrollView;
    this.shareCodeButton = shareCodeButton;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; the same as calling the three-argument form
    // with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. With true, the inflater would return the
    // parent instead of the new root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.group_fragment_group_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentGroupQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the ID being searched and jumps past the return. For
    // example, if bottom_layout is absent, id equals R.id.bottom_layout and later lookups such as
    // csl_qrcode never run.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.csl_qrcode;
      ConstraintLayout cslQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cslQrcode == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      AppCompatTextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.join_woa_tv;
      AppCompatTextView joinWoaTv = ViewBindings.findChildViewById(rootView, id);
      if (joinWoaTv == null) {
        break missingId;
      }

      id = R.id.qr_code_scroll_view;
      NestedScrollView qrCodeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScrollView == null) {
        break missingId;
      }

      id = R.id.shareCodeButton;
      AppCompatTextView shareCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new GroupFragmentGroupQrcodeBinding((ConstraintLayout) rootView, avatar, bottomLayout,
          cslQrcode, groupNameTv, ivQrcode, joinWoaTv, qrCodeScrollView, shareCodeButton, tvSave);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the exception
    // names the missing view; it is signalled as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
