/*
 * Gives typed access to one dialog item layout: a LinearLayout root containing an ImageView icon
 * and a TextView name. inflate builds the tree and hands the root to bind. bind finds the icon and
 * then the name by id. It returns a binding only when both exist; otherwise it throws
 * NullPointerException naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class WpsyunsdkLoginDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wpsyunsdkLoginThirdDialogIcon;

  @NonNull
  public final TextView wpsyunsdkLoginThirdDialogName;

  private WpsyunsdkLoginDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wpsyunsdkLoginThirdDialogIcon,
      @NonNull TextView wpsyunsdkLoginThirdDialogName) {
    this.rootView = rootView;
    this.wpsyunsdkLoginThirdDialogIcon = wpsyunsdkLoginThirdDialogIcon;
    this.wpsyunsdkLoginThirdDialogName = wpsyunsdkLoginThirdDialogName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsyunsdkLoginDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsyunsdkLoginDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done with addView so that the value
    // passed to bind is the inflated root.
    View root = inflater.inflate(R.layout.wpsyunsdk_login_dialog_item, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsyunsdkLoginDialogItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // The icon is checked first; if both views are missing, the error names the icon id.
      id = R.id.wpsyunsdk_login_third_dialog_icon;
      ImageView wpsyunsdkLoginThirdDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdDialogIcon == null) {
        break missingId;
      }

      id = R.id.wpsyunsdk_login_third_dialog_name;
      TextView wpsyunsdkLoginThirdDialogName = ViewBindings.findChildViewById(rootView, id);
      if (wpsyunsdkLoginThirdDialogName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new WpsyunsdkLoginDialogItemBinding((LinearLayout) rootView,
          wpsyunsdkLoginThirdDialogIcon, wpsyunsdkLoginThirdDialogName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
