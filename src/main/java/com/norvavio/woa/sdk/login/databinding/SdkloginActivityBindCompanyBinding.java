/*
 * Gives typed access to every widget of the bind-company layout, so callers do not need their own
 * id lookups. Either inflate overload builds the tree from that layout and hands its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It finds each required child by
 * id in a fixed order and passes them all to the private constructor. The root must be a
 * LinearLayoutCompat and every listed child must be present, or no binding is created.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.ClearableEditText;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundTextView;
import com.norvavio.woa.sdk.login.R;

public final class SdkloginActivityBindCompanyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as layoutContainer.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final TextView askCropLink;

  @NonNull
  public final RoundTextView btnEnable;

  @NonNull
  public final TextView btnSendVerifyCode;

  @NonNull
  public final RoundTextView btnSureJoin;

  @NonNull
  public final RecyclerView cropList;

  @NonNull
  public final ClearableEditText edtBindPhone;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final TextView enableCompanyHint;

  @NonNull
  public final ConstraintLayout enablePage;

  @NonNull
  public final TextView errTip;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final TextView noCropTip;

  @NonNull
  public final ConstraintLayout verifyCodeContainer;

  @NonNull
  public final TextView verifyCompanyHint;

  @NonNull
  public final ConstraintLayout verifyPage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null as
   * annotated.
   */
  private SdkloginActivityBindCompanyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonTitleBar appbar, @NonNull TextView askCropLink,
      @NonNull RoundTextView btnEnable, @NonNull TextView btnSendVerifyCode,
      @NonNull RoundTextView btnSureJoin, @NonNull RecyclerView cropList,
      @NonNull ClearableEditText edtBindPhone, @NonNull EditText edtVerifyCode,
      @NonNull TextView enableCompanyHint, @NonNull ConstraintLayout enablePage,
      @NonNull TextView errTip, @NonNull LinearLayoutCompat layoutContainer,
      @NonNull TextView noCropTip, @NonNull ConstraintLayout verifyCodeContainer,
      @NonNull TextView verifyCompanyHint, @NonNull ConstraintLayout verifyPage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.askCropLink = askCropLink;
    this.btnEnable = btnEnable;
    this.btnSendVerifyCode = btnSendVerifyCode;
    this.btnSureJoin = btnSureJoin;
    this.cropList = cropList;
    this.edtBindPhone = edtBindPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.enableCompanyHint = enableCompanyHint;
    this.enablePage = enablePage;
    this.errTip = errTip;
    this.layoutContainer = layoutContainer;
    this.noCropTip = noCropTip;
    this.verifyCodeContainer = verifyCodeContainer;
    this.verifyCompanyHint = verifyCompanyHint;
    this.verifyPage = verifyPage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params from the root's layout_ attributes,
   * so the caller's container decides them when the view is added.
   */
  @NonNull
  public static SdkloginActivityBindCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkloginActivityBindCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching stays false
    // here and is done by addView below. This means bind always receives the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.sdklogin_activity_bind_company, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkloginActivityBindCompanyBinding bind(@NonNull View rootView) {
    // id is set just before each lookup. When the block is left by a break, id still holds the
    // first id that was not found.
    int id;
    // Checks run in the order written and stop at the first missing view. The return inside the
    // block runs only when every lookup succeeds.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below the root and returns null when nothing matches. A match
      // of another widget type fails the generic cast with ClassCastException, not with the
      // missing-view error.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ask_crop_link;
      TextView askCropLink = ViewBindings.findChildViewById(rootView, id);
      if (askCropLink == null) {
        break missingId;
      }

      id = R.id.btn_enable;
      RoundTextView btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.btn_send_verify_code;
      TextView btnSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_sure_join;
      RoundTextView btnSureJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnSureJoin == null) {
        break missingId;
      }

      id = R.id.crop_list;
      RecyclerView cropList = ViewBindings.findChildViewById(rootView, id);
      if (cropList == null) {
        break missingId;
      }

      id = R.id.edt_bind_phone;
      ClearableEditText edtBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtBindPhone == null) {
        break missingId;
      }

      id = R.id.edt_verify_code;
      EditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.enable_company_hint;
      TextView enableCompanyHint = ViewBindings.findChildViewById(rootView, id);
      if (enableCompanyHint == null) {
        break missingId;
      }

      id = R.id.enable_page;
      ConstraintLayout enablePage = ViewBindings.findChildViewById(rootView, id);
      if (enablePage == null) {
        break missingId;
      }

      id = R.id.err_tip;
      TextView errTip = ViewBindings.findChildViewById(rootView, id);
      if (errTip == null) {
        break missingId;
      }

      // The root itself serves as layoutContainer, so there is no lookup or null check. The cast
      // throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      LinearLayoutCompat layoutContainer = (LinearLayoutCompat) rootView;

      id = R.id.no_crop_tip;
      TextView noCropTip = ViewBindings.findChildViewById(rootView, id);
      if (noCropTip == null) {
        break missingId;
      }

      id = R.id.verify_code_container;
      ConstraintLayout verifyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeContainer == null) {
        break missingId;
      }

      id = R.id.verify_company_hint;
      TextView verifyCompanyHint = ViewBindings.findChildViewById(rootView, id);
      if (verifyCompanyHint == null) {
        break missingId;
      }

      id = R.id.verify_page;
      ConstraintLayout verifyPage = ViewBindings.findChildViewById(rootView, id);
      if (verifyPage == null) {
        break missingId;
      }

      return new SdkloginActivityBindCompanyBinding((LinearLayoutCompat) rootView, appbar,
          askCropLink, btnEnable, btnSendVerifyCode, btnSureJoin, cropList, edtBindPhone,
          edtVerifyCode, enableCompanyHint, enablePage, errTip, layoutContainer, noCropTip,
          verifyCodeContainer, verifyCompanyHint, verifyPage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form. For example, a missing err_tip is reported as "Missing required view with ID:
    // <package>:id/err_tip" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
