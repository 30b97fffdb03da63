/*
 * Binds the image preview layout to typed fields: a FrameLayout root holding a controller frame
 * and a preview pager. inflate creates the views and hands the root to bind. bind finds both
 * children in order and fails with an exception naming the first one that is missing.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.browser.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flController;

  @NonNull
  public final PreviewViewPager viewPager;

  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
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
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent supplies layout parameters only; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first absent child and leaves that child's id in id for the
    // message below.
    missingId: {
      id = R.id.fl_controller;
      FrameLayout flController = ViewBindings.findChildViewById(rootView, id);
      if (flController == null) {
        break missingId;
      }

      id = R.id.view_pager;
      PreviewViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a FrameLayout for this cast to
      // work.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, flController, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
