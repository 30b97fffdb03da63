/*
 * Gives typed access to the login dialog layout: a LinearLayout root with a FrameLayout panel and
 * a TextView title. inflate creates the tree without attaching it, adds it to the parent on
 * request, and passes the root to bind. bind checks the panel and then the title by id, and throws
 * NullPointerException naming the first one missing.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class WpsyunsdkLoginDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout wpsyunsdkLoginDialogPanel;

  @NonNull
  public final TextView wpsyunsdkLoginDialogTitle;

  private WpsyunsdkLoginDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout wpsyunsdkLoginDialogPanel,
      @NonNull TextView wpsyunsdkLoginDialogTitle) {
    this.rootView = rootView;
    this.wpsyunsdkLoginDialogPanel = wpsyunsdkLoginDialogPanel;
    this.wpsyunsdkLoginDialogTitle = wpsyunsdkLoginDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Keeping attach false means inflate returns
    // the new root, which bind needs.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_dialog_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginDialogLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it is the missing one.
    int id;
    missingId: {
      // The panel comes first in the check order, so it is reported if both views are missing.
      id = R.id.wpsyunsdk_login_dialog_panel;
      FrameLayout wpsyunsdkLoginDialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginDialogPanel == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_dialog_title;
      TextView wpsyunsdkLoginDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginDialogTitle == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new WpsyunsdkLoginDialogLayoutBinding((LinearLayout) rootView,
          wpsyunsdkLoginDialogPanel, wpsyunsdkLoginDialogTitle);
    }
    // Reached only by a break. The message carries the resource name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
