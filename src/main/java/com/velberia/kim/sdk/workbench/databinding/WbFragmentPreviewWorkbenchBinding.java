/*
 * Binds the preview-workbench layout: a title bar, two background images, a frame for workbench
 * content, and an error container with title and message texts, all held as final fields. inflate
 * always inflates detached, adds the root to the parent only on request, then hands the root to
 * bind. bind looks up the seven children in declaration order, stops at the first absent one, and
 * casts the root to ConstraintLayout only at the end. Once construction succeeds every field is
 * non-null, so callers need no null checks.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

/**
 * 预览工作台页面
 */
public final class WbFragmentPreviewWorkbenchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar ctbWorkbench;

  @NonNull
  public final ImageView ivWorkbenchBackground;

  @NonNull
  public final ImageView ivWorkbenchRootBackground;

  @NonNull
  public final LinearLayout llPreviewErrorContainer;

  /**
   * Typed FrameLayout; whatever view the layout declares under ll_workbench_root must be a
   * FrameLayout, or the assignment in bind fails.
   */
  @NonNull
  public final FrameLayout llWorkbenchRoot;

  @NonNull
  public final TextView tvPreviewErrorMessage;

  @NonNull
  public final TextView tvPreviewErrorTitle;

  private WbFragmentPreviewWorkbenchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar ctbWorkbench, @NonNull ImageView ivWorkbenchBackground,
      @NonNull ImageView ivWorkbenchRootBackground,
      @NonNull LinearLayout llPreviewErrorContainer, @NonNull FrameLayout llWorkbenchRoot,
      @NonNull TextView tvPreviewErrorMessage, @NonNull TextView tvPreviewErrorTitle) {
    this.rootView = rootView;
    this.ctbWorkbench = ctbWorkbench;
    this.ivWorkbenchBackground = ivWorkbenchBackground;
    this.ivWorkbenchRootBackground = ivWorkbenchRootBackground;
    this.llPreviewErrorContainer = llPreviewErrorContainer;
    this.llWorkbenchRoot = llWorkbenchRoot;
    this.tvPreviewErrorMessage = tvPreviewErrorMessage;
    this.tvPreviewErrorTitle = tvPreviewErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbFragmentPreviewWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root has no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbFragmentPreviewWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // then casts; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.wb_fragment_preview_workbench, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since it is dereferenced directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbFragmentPreviewWorkbenchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ctb_workbench;
      // findChildViewById is generic, so its result is cast to CommonTitleBar on assignment; a
      // view of another class under this id throws ClassCastException rather than taking the
      // missing-view path.
      CommonTitleBar ctbWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (ctbWorkbench == null) {
        break missingId;
      }

      id = R.id.iv_workbench_background;
      ImageView ivWorkbenchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkbenchBackground == null) {
        break missingId;
      }

      id = R.id.iv_workbench_root_background;
      ImageView ivWorkbenchRootBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkbenchRootBackground == null) {
        break missingId;
      }

      id = R.id.ll_preview_error_container;
      LinearLayout llPreviewErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewErrorContainer == null) {
        break missingId;
      }

      // Example: if ll_workbench_root were absent, the four lookups above succeed, the break
      // leaves id at R.id.ll_workbench_root, and the two error-text lookups after it never run.
      id = R.id.ll_workbench_root;
      FrameLayout llWorkbenchRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWorkbenchRoot == null) {
        break missingId;
      }

      id = R.id.tv_preview_error_message;
      TextView tvPreviewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_preview_error_title;
      TextView tvPreviewErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewErrorTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong type
      // surfaces only when every child has been found.
      return new WbFragmentPreviewWorkbenchBinding((ConstraintLayout) rootView, ctbWorkbench,
          ivWorkbenchBackground, ivWorkbenchRootBackground, llPreviewErrorContainer,
          llWorkbenchRoot, tvPreviewErrorMessage, tvPreviewErrorTitle);
    }
    // getResourceName maps the id left by the break to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
