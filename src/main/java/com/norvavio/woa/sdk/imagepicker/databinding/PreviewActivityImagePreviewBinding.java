/*
 * Binds the preview_activity_image_preview layout, a FrameLayout root holding a FrameLayout with
 * id fl_controller and a PreviewViewPager with id view_pager. inflate creates the tree and hands
 * its root to bind. bind resolves the two views in that order and wraps them with the root, or
 * throws, naming the first id it cannot find.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public final class PreviewActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flController;

  @NonNull
  public final PreviewViewPager viewPager;

  private PreviewActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flController, @NonNull PreviewViewPager viewPager) {
    this.rootView = rootView;
    this.flController = flController;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return this layout's root. A non-null parent only shapes the
    // root's layout params, unless attachToParent is true, in which case the root is also added to
    // it.
    View root = inflater.inflate(R.layout.preview_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fl_controller;
      FrameLayout flController = ViewBindings.findChildViewById(rootView, id);
      if (flController == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The generic findChildViewById takes PreviewViewPager from the assignment, so a view with
      // this id but another class fails here with ClassCastException.
      PreviewViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PreviewActivityImagePreviewBinding((FrameLayout) rootView, flController, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
