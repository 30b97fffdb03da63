/*
 * Gives typed access to the ask-for-using-policy dialog layout: agree and disagree buttons, a
 * title and a content text. The ConstraintLayout root is also exposed as cslContent. inflate
 * builds the tree and passes its root to bind. bind looks up the four children in order and
 * throws, naming the first one missing.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class SdkloginDialogAskForUsingPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  /**
   * Not found by id; bind sets it to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SdkloginDialogAskForUsingPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull ConstraintLayout cslContent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.cslContent = cslContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkloginDialogAskForUsingPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkloginDialogAskForUsingPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView, so bind always
    // sees the inflated root.
    View root = inflater.inflate(R.layout.sdklogin_dialog_ask_for_using_policy, parent, false);
    // With true, the parent must be non-null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkloginDialogAskForUsingPolicyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      // The root itself is used for cslContent, so there is no lookup or null check. A root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout cslContent = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and cslContent are the same object, cast twice.
      return new SdkloginDialogAskForUsingPolicyBinding((ConstraintLayout) rootView, btnAgree,
          btnDisagree, cslContent, tvContent, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form, so a missing tv_title is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
