/*
 * Binds the login view layout, which is inflated straight into a container the caller supplies
 * rather than getting a root of its own. inflate adds the layout's views to parent and then binds
 * parent itself, so that container becomes the binding root. The three required children are then
 * found within it. bind throws a NullPointerException naming the first child it cannot find.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.ui.ivew.LoginScrollView;
import com.norvavio.woa.sdk.login.widget.MaterialProgressBarCycle;

public final class WpsyunsdkLoginViewBinding implements ViewBinding {
  /**
   * Either the caller's container (when built through inflate) or whatever view was passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout wpsyunsdkLoginContainer;

  @NonNull
  public final LoginScrollView wpsyunsdkLoginNativeScrollview;

  @NonNull
  public final MaterialProgressBarCycle wpsyunsdkLoginProgressBar;

  private WpsyunsdkLoginViewBinding(@NonNull View rootView,
      @NonNull FrameLayout wpsyunsdkLoginContainer,
      @NonNull LoginScrollView wpsyunsdkLoginNativeScrollview,
      @NonNull MaterialProgressBarCycle wpsyunsdkLoginProgressBar) {
    this.rootView = rootView;
    this.wpsyunsdkLoginContainer = wpsyunsdkLoginContainer;
    this.wpsyunsdkLoginNativeScrollview = wpsyunsdkLoginNativeScrollview;
    this.wpsyunsdkLoginProgressBar = wpsyunsdkLoginProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because parent is both the target the views are attached
    // to and the view handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this form attaches the inflated views; its return value is ignored
    // because bind works from parent directly.
    inflater.inflate(R.layout.wpsyunsdk_login_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WpsyunsdkLoginViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.wpsyunsdk_login_container;
      FrameLayout wpsyunsdkLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginContainer == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_native_scrollview;
      LoginScrollView wpsyunsdkLoginNativeScrollview = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginNativeScrollview == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_progress_bar;
      MaterialProgressBarCycle wpsyunsdkLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProgressBar == null) {
        break missingId;
      }

      // No cast is made, so the root stays a plain View and any container type can serve as the
      // root.
      return new WpsyunsdkLoginViewBinding(rootView, wpsyunsdkLoginContainer,
          wpsyunsdkLoginNativeScrollview, wpsyunsdkLoginProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
