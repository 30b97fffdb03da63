/*
 * Binds the quick-reply bar layout, whose children (a QuickReplyView body, a stretch FrameLayout
 * and its icon) are inflated straight into a caller-supplied parent. Because the binding keeps no
 * root of its own, inflate always attaches to parent and bind treats parent as the root, so
 * getRoot returns the caller's container.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.p.quickreply.view.QuickReplyView;
import com.velberia.kim.sticker.R;

public final class KimUiQuickReplyMergeRootBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final QuickReplyView quickReplyBody;

  @NonNull
  public final FrameLayout quickReplyStretch;

  @NonNull
  public final ImageView quickReplyStretchIcon;

  private KimUiQuickReplyMergeRootBinding(@NonNull View rootView,
      @NonNull QuickReplyView quickReplyBody, @NonNull FrameLayout quickReplyStretch,
      @NonNull ImageView quickReplyStretchIcon) {
    this.rootView = rootView;
    this.quickReplyBody = quickReplyBody;
    this.quickReplyStretch = quickReplyStretch;
    this.quickReplyStretchIcon = quickReplyStretchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiQuickReplyMergeRootBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory for this binding, and the single inflate overload takes no attach
    // flag, since the inflated children must be added into an existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kim_ui_quick_reply_merge_root, parent);
    // bind runs on parent because inflation has already placed the children in it; its lookups
    // search parent's children for the three ids in order and throw naming the first one missing.
    return bind(parent);
  }

  @NonNull
  public static KimUiQuickReplyMergeRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quick_reply_body;
      QuickReplyView quickReplyBody = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyBody == null) {
        break missingId;
      }

      id = R.id.quick_reply_stretch;
      FrameLayout quickReplyStretch = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyStretch == null) {
        break missingId;
      }

      id = R.id.quick_reply_stretch_icon;
      ImageView quickReplyStretchIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyStretchIcon == null) {
        break missingId;
      }

      return new KimUiQuickReplyMergeRootBinding(rootView, quickReplyBody, quickReplyStretch,
          quickReplyStretchIcon);
    }
    // id still holds the lookup that broke out, so a parent without quick_reply_stretch_icon, for
    // example, yields a message naming that id after body and stretch were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
