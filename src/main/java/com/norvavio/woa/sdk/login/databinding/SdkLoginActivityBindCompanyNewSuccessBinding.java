/*
 * Binds the new-company bind success layout: a ConstraintLayout root holding an enter text, an
 * icon, a tips text and a CommonTitleBar. The inflate overloads produce the view tree and pass it
 * to bind, which resolves those four ids in order. It constructs the binding only when all four
 * are present and otherwise throws with the first missing id's resource name. Fields are final and
 * assigned once, so the binding stays tied to the tree it was created from.
 */
package com.norvavio.woa.sdk.login.databinding;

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

import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.login.R;

public final class SdkLoginActivityBindCompanyNewSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it has no lookup by id, so bind obtains it by casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sdkLoginNewSuccessBindCompanyEnter;

  @NonNull
  public final ImageView sdkLoginNewSuccessBindCompanyIcon;

  @NonNull
  public final TextView sdkLoginNewSuccessBindCompanyTips;

  @NonNull
  public final CommonTitleBar sdkLoginNewSuccessBindCompanyTitleBar;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private SdkLoginActivityBindCompanyNewSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sdkLoginNewSuccessBindCompanyEnter,
      @NonNull ImageView sdkLoginNewSuccessBindCompanyIcon,
      @NonNull TextView sdkLoginNewSuccessBindCompanyTips,
      @NonNull CommonTitleBar sdkLoginNewSuccessBindCompanyTitleBar) {
    this.rootView = rootView;
    this.sdkLoginNewSuccessBindCompanyEnter = sdkLoginNewSuccessBindCompanyEnter;
    this.sdkLoginNewSuccessBindCompanyIcon = sdkLoginNewSuccessBindCompanyIcon;
    this.sdkLoginNewSuccessBindCompanyTips = sdkLoginNewSuccessBindCompanyTips;
    this.sdkLoginNewSuccessBindCompanyTitleBar = sdkLoginNewSuccessBindCompanyTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkLoginActivityBindCompanyNewSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkLoginActivityBindCompanyNewSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout's root, not the parent. When
    // attachToParent is true the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sdk_login_activity_bind_company_new_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkLoginActivityBindCompanyNewSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id the error names: enter, icon, tips, then the title bar, and
    // the first absent one breaks out.
    missingId: {
      id = R.id.sdk_login_new_success_bind_company_enter;
      TextView sdkLoginNewSuccessBindCompanyEnter = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginNewSuccessBindCompanyEnter == null) {
        break missingId;
      }

      id = R.id.sdk_login_new_success_bind_company_icon;
      ImageView sdkLoginNewSuccessBindCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginNewSuccessBindCompanyIcon == null) {
        break missingId;
      }

      id = R.id.sdk_login_new_success_bind_company_tips;
      TextView sdkLoginNewSuccessBindCompanyTips = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginNewSuccessBindCompanyTips == null) {
        break missingId;
      }

      id = R.id.sdk_login_new_success_bind_company_title_bar;
      // A view under this id that is not a CommonTitleBar fails with ClassCastException at this
      // assignment rather than with the missing-view message.
      CommonTitleBar sdkLoginNewSuccessBindCompanyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginNewSuccessBindCompanyTitleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new SdkLoginActivityBindCompanyNewSuccessBinding((ConstraintLayout) rootView,
          sdkLoginNewSuccessBindCompanyEnter, sdkLoginNewSuccessBindCompanyIcon,
          sdkLoginNewSuccessBindCompanyTips, sdkLoginNewSuccessBindCompanyTitleBar);
    }
    // Converts the failed id, e.g. R.id.sdk_login_new_success_bind_company_tips, to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
