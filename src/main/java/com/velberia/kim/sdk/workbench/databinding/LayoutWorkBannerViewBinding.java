/*
 * Binds a banner layout whose only bound view is its CarouselLayout root. The inflate methods
 * build the layout and hand the root to bind, and bind wraps it without any child lookups. Both
 * the root field and carouseLayout refer to the same view.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.carousel.CarouselLayout;

public final class LayoutWorkBannerViewBinding implements ViewBinding {
  @NonNull
  private final CarouselLayout rootView;

  @NonNull
  public final CarouselLayout carouseLayout;

  private LayoutWorkBannerViewBinding(@NonNull CarouselLayout rootView,
      @NonNull CarouselLayout carouseLayout) {
    this.rootView = rootView;
    this.carouseLayout = carouseLayout;
  }

  @Override
  @NonNull
  public CarouselLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated with no parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_work_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkBannerViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only check and it
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a CarouselLayout, so bind only accepts
    // this layout's root.
    CarouselLayout carouseLayout = (CarouselLayout) rootView;

    return new LayoutWorkBannerViewBinding((CarouselLayout) rootView, carouseLayout);
  }
}
