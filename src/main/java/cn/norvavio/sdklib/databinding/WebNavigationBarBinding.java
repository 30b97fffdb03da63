/*
 * Binds the web navigation bar layout: a ConstraintLayout root containing left and right bar
 * sections, a normal section, a shadow view, an inner title bar, a custom web section and an outer
 * navigation container. Inflate delegates to bind, which resolves all seven children by ID in a
 * fixed order. The holder is built only when every one is found; otherwise a NullPointerException
 * names the first missing resource. Because the fields are final, each inflated tree needs its own
 * binding.
 */
package cn.norvavio.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norvavio.sdklib.R;

public final class WebNavigationBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barLeftLayout;

  @NonNull
  public final LinearLayout barRightLayout;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final View shadow;

  /**
   * A ConstraintLayout found by ID below the root. It is never the root object itself, even though
   * both share the type.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout webLayoutCustom;

  @NonNull
  public final LinearLayout webNavigationLayout;

  private WebNavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barLeftLayout, @NonNull LinearLayout barRightLayout,
      @NonNull LinearLayout normalLayout, @NonNull View shadow,
      @NonNull ConstraintLayout titleBar, @NonNull LinearLayout webLayoutCustom,
      @NonNull LinearLayout webNavigationLayout) {
    this.rootView = rootView;
    this.barLeftLayout = barLeftLayout;
    this.barRightLayout = barRightLayout;
    this.normalLayout = normalLayout;
    this.shadow = shadow;
    this.titleBar = titleBar;
    this.webLayoutCustom = webLayoutCustom;
    this.webNavigationLayout = webNavigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.web_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break carries the failing ID out of the block.
    // For example, with bar_left_layout present and both shadow and title_bar absent, shadow is
    // reported.
    missingId: {
      id = R.id.bar_left_layout;
      LinearLayout barLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLeftLayout == null) {
        break missingId;
      }

      id = R.id.bar_right_layout;
      LinearLayout barRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (barRightLayout == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Typed as a plain View, so an element of any view class with this ID is accepted.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_layout_custom;
      LinearLayout webLayoutCustom = ViewBindings.findChildViewById(rootView, id);
      if (webLayoutCustom == null) {
        break missingId;
      }

      id = R.id.web_navigation_layout;
      LinearLayout webNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (webNavigationLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws a ClassCastException.
      return new WebNavigationBarBinding((ConstraintLayout) rootView, barLeftLayout, barRightLayout,
          normalLayout, shadow, titleBar, webLayoutCustom, webNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
