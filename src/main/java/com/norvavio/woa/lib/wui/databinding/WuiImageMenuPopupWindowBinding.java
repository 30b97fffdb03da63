/*
 * Binds the wui_image_menu_popup_window layout, whose root is a LinearLayout, to a text view and
 * an image view found by id. Both inflate methods end in bind. bind returns a binding only when
 * both children are present; otherwise it throws a NullPointerException with the resource name of
 * the first one missing.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiImageMenuPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemTv;

  @NonNull
  public final AppCompatImageView selectIv;

  /**
   * Private, so every instance comes from bind with both views already checked for null.
   */
  private WuiImageMenuPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemTv, @NonNull AppCompatImageView selectIv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiImageMenuPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout params from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiImageMenuPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wui_image_menu_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiImageMenuPopupWindowBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // The lookups run itemTv and then selectIv; a break keeps the failing id for the message after
    // the block.
    missingId: {
      id = R.id.itemTv;
      AppCompatTextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      id = R.id.selectIv;
      AppCompatImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's top
      // element is anything else.
      return new WuiImageMenuPopupWindowBinding((LinearLayout) rootView, itemTv, selectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
