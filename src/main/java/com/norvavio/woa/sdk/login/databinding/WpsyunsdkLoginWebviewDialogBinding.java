/*
 * Holds typed references to the web view dialog layout: a CommonTitleBar, a plain View, a progress
 * bar and a BaseWebView. Inflation follows the same path as the other dialog bindings. inflate
 * creates the root unattached, optionally adds it to parent and passes it to bind, which finds the
 * four children in order and builds the holder only when all exist. The root must be a
 * LinearLayout.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.ui.BaseWebView;
import com.norvavio.woa.sdk.login.widget.MaterialProgressBarCycle;

public final class WpsyunsdkLoginWebviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final MaterialProgressBarCycle wpsyunsdkLoginProgressBar;

  @NonNull
  public final BaseWebView wpsyunsdkLoginWebview;

  private WpsyunsdkLoginWebviewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull View statusBarHolder,
      @NonNull MaterialProgressBarCycle wpsyunsdkLoginProgressBar,
      @NonNull BaseWebView wpsyunsdkLoginWebview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.statusBarHolder = statusBarHolder;
    this.wpsyunsdkLoginProgressBar = wpsyunsdkLoginProgressBar;
    this.wpsyunsdkLoginWebview = wpsyunsdkLoginWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call so the returned view is the layout root that bind needs,
    // not the parent.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_webview_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since parent is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginWebviewDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    missingId: {
      // The lookup order decides which id the error reports when several views are absent; a
      // layout missing both appbar and the web view reports appbar.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.status_bar_holder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_progressBar;
      MaterialProgressBarCycle wpsyunsdkLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_webview;
      BaseWebView wpsyunsdkLoginWebview = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginWebview == null) {
        break missingId;
      }

      // As in the other dialog binding, a root that is not a LinearLayout fails this cast with a
      // ClassCastException.
      return new WpsyunsdkLoginWebviewDialogBinding((LinearLayout) rootView, appbar,
          statusBarHolder, wpsyunsdkLoginProgressBar, wpsyunsdkLoginWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
