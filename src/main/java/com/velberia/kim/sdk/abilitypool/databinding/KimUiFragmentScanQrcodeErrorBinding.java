/*
 * Binds the views of the kim_ui_fragment_scan_qrcode_error layout to typed fields: two text views,
 * an image and a title bar under a ConstraintLayout root. Both inflate overloads end in bind, and
 * a root inflated elsewhere can be passed to bind directly. bind looks up each child by id in a
 * fixed order and either returns an instance with every field set or throws, so a returned object
 * never holds a null view.
 */
package com.velberia.kim.sdk.abilitypool.databinding;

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

import com.velberia.kim.sdk.abilitypool.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiFragmentScanQrcodeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorDes;

  @NonNull
  public final TextView errorHit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CommonTitleBar titleBar;

  private KimUiFragmentScanQrcodeErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorDes, @NonNull TextView errorHit, @NonNull ImageView image,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.errorDes = errorDes;
    this.errorHit = errorHit;
    this.image = image;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiFragmentScanQrcodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not turned into layout params, and
    // the view stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentScanQrcodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // against that container, while the addView below does the attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_fragment_scan_qrcode_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentScanQrcodeErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.error_des;
      TextView errorDes = ViewBindings.findChildViewById(rootView, id);
      if (errorDes == null) {
        break missingId;
      }

      id = R.id.error_hit;
      TextView errorHit = ViewBindings.findChildViewById(rootView, id);
      if (errorHit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new KimUiFragmentScanQrcodeErrorBinding((ConstraintLayout) rootView, errorDes,
          errorHit, image, titleBar);
    }
    // Only a break reaches here, so id holds the first lookup that failed in the order above; if
    // error_hit and titleBar are both absent, the message names only error_hit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
