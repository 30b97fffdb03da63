/*
 * Wraps the collect_rv_item_stick_bottom_tip layout, whose root is a single AppCompatTextView, so
 * there are no child lookups and no missing-id path. inflate passes the root to bind, which only
 * checks for null and casts.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.collect.R;

public final class CollectRvItemStickBottomTipBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvMaxTip;

  private CollectRvItemStickBottomTipBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvMaxTip) {
    this.rootView = rootView;
    this.tvMaxTip = tvMaxTip;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectRvItemStickBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectRvItemStickBottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_rv_item_stick_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectRvItemStickBottomTipBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the id lookups of the other bindings; a null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvMaxTip and the root are the same object, so getRoot and tvMaxTip return one view; a root
    // of another type throws ClassCastException.
    AppCompatTextView tvMaxTip = (AppCompatTextView) rootView;

    return new CollectRvItemStickBottomTipBinding((AppCompatTextView) rootView, tvMaxTip);
  }
}
