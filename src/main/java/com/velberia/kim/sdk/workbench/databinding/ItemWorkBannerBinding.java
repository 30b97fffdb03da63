/*
 * Binds the item_work_banner layout, whose only view is its RippleRoundedImageView root, so bind
 * needs no ID lookups. The inflate overloads create that view and call bind, which wraps it so
 * that getRoot and cover return the same object.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.webapp.widget.RippleRoundedImageView;
import com.velberia.kim.sdk.workbench.R;

public final class ItemWorkBannerBinding implements ViewBinding {
  @NonNull
  private final RippleRoundedImageView rootView;

  @NonNull
  public final RippleRoundedImageView cover;

  private ItemWorkBannerBinding(@NonNull RippleRoundedImageView rootView,
      @NonNull RippleRoundedImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public RippleRoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated banner view itself reaches bind; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBannerBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup would otherwise fail on a null view; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cover is the root itself; a root of any other type fails this cast with a
    // ClassCastException.
    RippleRoundedImageView cover = (RippleRoundedImageView) rootView;

    return new ItemWorkBannerBinding((RippleRoundedImageView) rootView, cover);
  }
}
