/*
 * Binds the web login layout: a FrameLayout root containing a platform WebView under the webview
 * id. inflate creates the tree without attaching it, adds it to the parent only when asked, and
 * then calls bind. bind throws NullPointerException naming the id if the web view is absent.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class SdkloginActivityLoginWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  private SdkloginActivityLoginWebBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkloginActivityLoginWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkloginActivityLoginWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the manual addView keeps the
    // inflated root as the value passed to bind.
    View root = inflater.inflate(R.layout.sdklogin_activity_login_web, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkloginActivityLoginWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      // A view under this id that is not a WebView fails the cast with ClassCastException instead
      // of reaching the missing-id error.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout.
      return new SdkloginActivityLoginWebBinding((FrameLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
