/*
 * Binds the company-binding splash layout, a ConstraintLayout root with a tips text, a
 * CommonTitleBar and two parallel groups, active and new. Each group is made of an image, an arrow
 * image, a LinearLayout container and a name text. inflate builds the tree and hands it to bind,
 * which resolves all ten ids in a fixed order and only then calls the private constructor. The
 * first missing id aborts with an exception naming it. Callers read the public final fields, and
 * getRoot gives the ConstraintLayout to place in an activity or container.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.login.R;

public final class SdkLoginActivityBindCompanySplashBinding implements ViewBinding {
  /**
   * Root of the tree, obtained by casting the view passed to bind rather than by lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sdkLoginSplashBindCompanyActive;

  @NonNull
  public final ImageView sdkLoginSplashBindCompanyActiveArrow;

  @NonNull
  public final LinearLayout sdkLoginSplashBindCompanyActiveContainer;

  @NonNull
  public final TextView sdkLoginSplashBindCompanyActiveName;

  @NonNull
  public final ImageView sdkLoginSplashBindCompanyNew;

  @NonNull
  public final ImageView sdkLoginSplashBindCompanyNewArrow;

  @NonNull
  public final LinearLayout sdkLoginSplashBindCompanyNewContainer;

  @NonNull
  public final TextView sdkLoginSplashBindCompanyNewName;

  @NonNull
  public final TextView sdkLoginSplashBindCompanyTips;

  @NonNull
  public final CommonTitleBar sdkLoginSplashBindCompanyTitleBar;

  private SdkLoginActivityBindCompanySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sdkLoginSplashBindCompanyActive,
      @NonNull ImageView sdkLoginSplashBindCompanyActiveArrow,
      @NonNull LinearLayout sdkLoginSplashBindCompanyActiveContainer,
      @NonNull TextView sdkLoginSplashBindCompanyActiveName,
      @NonNull ImageView sdkLoginSplashBindCompanyNew,
      @NonNull ImageView sdkLoginSplashBindCompanyNewArrow,
      @NonNull LinearLayout sdkLoginSplashBindCompanyNewContainer,
      @NonNull TextView sdkLoginSplashBindCompanyNewName,
      @NonNull TextView sdkLoginSplashBindCompanyTips,
      @NonNull CommonTitleBar sdkLoginSplashBindCompanyTitleBar) {
    this.rootView = rootView;
    this.sdkLoginSplashBindCompanyActive = sdkLoginSplashBindCompanyActive;
    this.sdkLoginSplashBindCompanyActiveArrow = sdkLoginSplashBindCompanyActiveArrow;
    this.sdkLoginSplashBindCompanyActiveContainer = sdkLoginSplashBindCompanyActiveContainer;
    this.sdkLoginSplashBindCompanyActiveName = sdkLoginSplashBindCompanyActiveName;
    this.sdkLoginSplashBindCompanyNew = sdkLoginSplashBindCompanyNew;
    this.sdkLoginSplashBindCompanyNewArrow = sdkLoginSplashBindCompanyNewArrow;
    this.sdkLoginSplashBindCompanyNewContainer = sdkLoginSplashBindCompanyNewContainer;
    this.sdkLoginSplashBindCompanyNewName = sdkLoginSplashBindCompanyNewName;
    this.sdkLoginSplashBindCompanyTips = sdkLoginSplashBindCompanyTips;
    this.sdkLoginSplashBindCompanyTitleBar = sdkLoginSplashBindCompanyTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call; the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static SdkLoginActivityBindCompanySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params on the root are not resolved against a container and
    // the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkLoginActivityBindCompanySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. With attachToParent true, the
    // manual addView below needs a non-null parent, and bind still runs on the root, not the
    // parent.
    View root = inflater.inflate(R.layout.sdk_login_activity_bind_company_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkLoginActivityBindCompanySplashBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on a break, it still identifies the view that was not
    // found.
    int id;
    // Every check breaks out of this labeled block on null; only a full pass reaches the return.
    missingId: {
      id = R.id.sdk_login_splash_bind_company_active;
      // findChildViewById searches beneath the root, not the root itself, and returns null when no
      // descendant has the id.
      ImageView sdkLoginSplashBindCompanyActive = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyActive == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_active_arrow;
      ImageView sdkLoginSplashBindCompanyActiveArrow = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyActiveArrow == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_active_container;
      LinearLayout sdkLoginSplashBindCompanyActiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyActiveContainer == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_active_name;
      TextView sdkLoginSplashBindCompanyActiveName = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyActiveName == null) {
        break missingId;
      }

      // The new group is checked only after all four active-group views exist. For example, with
      // both sdk_login_splash_bind_company_active_name and sdk_login_splash_bind_company_new
      // missing, the error names the active name.
      id = R.id.sdk_login_splash_bind_company_new;
      ImageView sdkLoginSplashBindCompanyNew = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyNew == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_new_arrow;
      ImageView sdkLoginSplashBindCompanyNewArrow = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyNewArrow == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_new_container;
      LinearLayout sdkLoginSplashBindCompanyNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyNewContainer == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_new_name;
      TextView sdkLoginSplashBindCompanyNewName = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyNewName == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_tips;
      TextView sdkLoginSplashBindCompanyTips = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyTips == null) {
        break missingId;
      }

      id = R.id.sdk_login_splash_bind_company_title_bar;
      // A view under this id that is not a CommonTitleBar fails with ClassCastException at this
      // assignment, not with the missing-view error.
      CommonTitleBar sdkLoginSplashBindCompanyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (sdkLoginSplashBindCompanyTitleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new SdkLoginActivityBindCompanySplashBinding((ConstraintLayout) rootView,
          sdkLoginSplashBindCompanyActive, sdkLoginSplashBindCompanyActiveArrow,
          sdkLoginSplashBindCompanyActiveContainer, sdkLoginSplashBindCompanyActiveName,
          sdkLoginSplashBindCompanyNew, sdkLoginSplashBindCompanyNewArrow,
          sdkLoginSplashBindCompanyNewContainer, sdkLoginSplashBindCompanyNewName,
          sdkLoginSplashBindCompanyTips, sdkLoginSplashBindCompanyTitleBar);
    }
    // getResourceName gives the full resource name, so the message identifies the missing view by
    // name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
