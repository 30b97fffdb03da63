/*
 * Gives typed access to the privacy-policy dialog layout: a FrameLayout root with agree and
 * disagree buttons, a ConstraintLayout content area, title, content and hint texts. inflate builds
 * the tree and passes the root to bind. bind finds the six children by id in a fixed order and
 * creates the binding only when all of them are present. Otherwise it throws, naming the first
 * missing id.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class SdkloginDialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  /**
   * Unlike the ask-for-using-policy binding, this is a child found by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SdkloginDialogPrivacyPolicyBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull ConstraintLayout cslContent,
      @NonNull AppCompatTextView tvContent, @NonNull TextView tvHint,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.cslContent = cslContent;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkloginDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkloginDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, so the
    // inflated root is what bind receives.
    View root = inflater.inflate(R.layout.sdklogin_dialog_privacy_policy, parent, false);
    // true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkloginDialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the missing view.
    int id;
    // Lookups run in the order written. For example, if both tv_hint and tv_title were absent, the
    // error would name tv_hint, because it is checked first.
    missingId: {
      id = R.id.btn_agree;
      // findChildViewById returns null when nothing under the root has this id. A view of another
      // type fails the cast with ClassCastException instead.
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.csl_content;
      ConstraintLayout cslContent = ViewBindings.findChildViewById(rootView, id);
      if (cslContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SdkloginDialogPrivacyPolicyBinding((FrameLayout) rootView, btnAgree, btnDisagree,
          cslContent, tvContent, tvHint, tvTitle);
    }
    // Reached only by a break. The resource name gives the message a readable package:id/name
    // instead of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
