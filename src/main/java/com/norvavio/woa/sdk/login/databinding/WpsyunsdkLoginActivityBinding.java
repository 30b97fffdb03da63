/*
 * Gives typed access to the login activity layout: a LinearLayout root holding one
 * QingLoginNativeView. inflate builds the tree, attaches it to the parent only if asked, and calls
 * bind. bind returns the binding when the view exists and throws NullPointerException naming the
 * id when it does not.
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

import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.ui.ivew.QingLoginNativeView;

public final class WpsyunsdkLoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QingLoginNativeView wpsyunsdkLoginView;

  private WpsyunsdkLoginActivityBinding(@NonNull LinearLayout rootView,
      @NonNull QingLoginNativeView wpsyunsdkLoginView) {
    this.rootView = rootView;
    this.wpsyunsdkLoginView = wpsyunsdkLoginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_activity, parent, false);
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wpsyunsdk_login_view;
      // A view under this id of another class fails the cast with ClassCastException instead of
      // the missing-id error.
      QingLoginNativeView wpsyunsdkLoginView = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new WpsyunsdkLoginActivityBinding((LinearLayout) rootView, wpsyunsdkLoginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
