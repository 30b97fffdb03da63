/*
 * Binds the child workbench page, whose FrameLayout root holds a background image, a
 * swipe-to-refresh layout, a content frame, and a loading row with a progress bar and text. The
 * root doubles as flWorkbenchBackground, so that field, rootView and getRoot() are one object.
 * inflate hands the inflated root to bind, which finds six descendants in order and fails on the
 * first missing one, naming its resource.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

/**
 * 子工作台页面
 */
public final class WbFragmentRnWorkbenchChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching by id.
   */
  @NonNull
  public final FrameLayout flWorkbenchBackground;

  @NonNull
  public final ImageView ivWorkbenchBackground;

  @NonNull
  public final LinearLayout llProgressLoading;

  @NonNull
  public final FrameLayout llWorkbenchRoot;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvProgressText;

  private WbFragmentRnWorkbenchChildBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWorkbenchBackground, @NonNull ImageView ivWorkbenchBackground,
      @NonNull LinearLayout llProgressLoading, @NonNull FrameLayout llWorkbenchRoot,
      @NonNull ProgressBar progressLoading, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.flWorkbenchBackground = flWorkbenchBackground;
    this.ivWorkbenchBackground = ivWorkbenchBackground;
    this.llProgressLoading = llProgressLoading;
    this.llWorkbenchRoot = llWorkbenchRoot;
    this.progressLoading = progressLoading;
    this.refreshLayout = refreshLayout;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbFragmentRnWorkbenchChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbFragmentRnWorkbenchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view this layout's root, which bind then casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.wb_fragment_rn_workbench_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbFragmentRnWorkbenchChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The cast runs first and sets no id, so a root that is not a FrameLayout throws
      // ClassCastException before any lookup, and a later failure message never names the root.
      FrameLayout flWorkbenchBackground = (FrameLayout) rootView;

      id = R.id.iv_workbench_background;
      ImageView ivWorkbenchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkbenchBackground == null) {
        break missingId;
      }

      id = R.id.ll_progress_loading;
      LinearLayout llProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (llProgressLoading == null) {
        break missingId;
      }

      id = R.id.ll_workbench_root;
      FrameLayout llWorkbenchRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWorkbenchRoot == null) {
        break missingId;
      }

      // Example: if progress_loading were absent, the three lookups above succeed, id is left at
      // R.id.progress_loading, and refreshLayout and tv_progress_text are never searched.
      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // This id is written refreshLayout, not in the snake-case form of the others; a layout must
      // use exactly that name, or this lookup breaks out.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same reference already held in
      // flWorkbenchBackground.
      return new WbFragmentRnWorkbenchChildBinding((FrameLayout) rootView, flWorkbenchBackground,
          ivWorkbenchBackground, llProgressLoading, llWorkbenchRoot, progressLoading, refreshLayout,
          tvProgressText);
    }
    // Runs only after a break; getResourceName converts the failing id to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
