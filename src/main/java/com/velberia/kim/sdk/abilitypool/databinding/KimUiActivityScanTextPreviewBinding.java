/*
 * Binds the kim_ui_activity_scan_text_preview layout: a title bar and a text view under a
 * LinearLayout root. inflate creates the view tree and passes it to bind, which looks up each
 * child by id in turn and builds the holder only when both are found.
 */
package com.velberia.kim.sdk.abilitypool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.velberia.kim.sdk.abilitypool.R;

/**
 * Holds the views of the kim_ui_activity_scan_text_preview layout. Once bind returns, every field
 * is non-null.
 */
public final class KimUiActivityScanTextPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final TextView text;

  private KimUiActivityScanTextPreviewBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar appbar, @NonNull TextView text) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiActivityScanTextPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiActivityScanTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand only when asked; parent must be non-null
    // in that case because addView is called on it.
    View root = inflater.inflate(R.layout.kim_ui_activity_scan_text_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiActivityScanTextPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching so that, on a miss, the break leaves id naming
    // the missing view for the error message.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new KimUiActivityScanTextPreviewBinding((LinearLayout) rootView, appbar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails fast with its resource name, e.g. a layout without the text view gives
    // a message ending in id/text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
