/*
 * Binds the delivery-status layout's two views, a cancel-or-failed image and a progress wheel, to
 * typed fields. inflate adds the layout's views directly into the given parent and then passes
 * that parent to bind. bind looks each view up by id beneath the root and either returns a binding
 * holding both or throws naming the first id it could not find.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListDeliveryStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cancelOrFailed;

  @NonNull
  public final ProgressWheel progressWheel;

  private KimUiMessageListDeliveryStatusBinding(@NonNull View rootView,
      @NonNull ImageView cancelOrFailed, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.cancelOrFailed = cancelOrFailed;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListDeliveryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent itself, not a new
    // view, is the root handed to bind.
    inflater.inflate(R.layout.kim_ui_message_list_delivery_status, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiMessageListDeliveryStatusBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that failed; if
      // both are missing only cancelOrFailed is reported.
      id = R.id.cancelOrFailed;
      ImageView cancelOrFailed = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrFailed == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new KimUiMessageListDeliveryStatusBinding(rootView, cancelOrFailed, progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
