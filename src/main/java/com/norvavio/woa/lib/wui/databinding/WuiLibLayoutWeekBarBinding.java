/*
 * Wraps the week bar layout, which exposes no child views, so the binding holds only its root.
 * inflate adds the layout into the given parent and then binds the parent itself, which makes
 * getRoot return that parent.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.wui.R;

public final class WuiLibLayoutWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WuiLibLayoutWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is required: the two-argument inflate attaches the layout into it, and the parent
   * becomes the binding's root.
   */
  @NonNull
  public static WuiLibLayoutWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wui_lib_layout_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WuiLibLayoutWeekBarBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WuiLibLayoutWeekBarBinding(rootView);
  }
}
