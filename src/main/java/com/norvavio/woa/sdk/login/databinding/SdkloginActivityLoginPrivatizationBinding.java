/*
 * Gives typed access to the privatization login layout: a FrameLayout root holding one KWebView.
 * inflate builds the tree and passes the root to bind. bind looks up the web view by id and either
 * returns a binding or throws, naming the missing id.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.login.R;

public final class SdkloginActivityLoginPrivatizationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KWebView webview;

  private SdkloginActivityLoginPrivatizationBinding(@NonNull FrameLayout rootView,
      @NonNull KWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkloginActivityLoginPrivatizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkloginActivityLoginPrivatizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.sdklogin_activity_login_privatization, parent, false);
    // Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkloginActivityLoginPrivatizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is a single lookup, so on failure id can only be the webview id.
      id = R.id.webview;
      KWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root fails this cast with ClassCastException.
      return new SdkloginActivityLoginPrivatizationBinding((FrameLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
