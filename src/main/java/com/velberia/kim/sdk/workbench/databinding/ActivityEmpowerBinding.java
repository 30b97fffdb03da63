/*
 * Inflates the activity_empower layout and keeps typed references to its title bar, error panel,
 * list and tip text, so callers skip repeated view lookups. Both inflate overloads end in bind,
 * which is the only place instances are built. bind checks each required view in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. bind casts the root to
 * LinearLayout, so the layout's root must be one.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class ActivityEmpowerBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvEmpower;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTip;

  private ActivityEmpowerBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageView ivError, @NonNull LinearLayout llError,
      @NonNull RecyclerView rvEmpower, @NonNull TextView tvError, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivError = ivError;
    this.llError = llError;
    this.rvEmpower = rvEmpower;
    this.tvError = tvError;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmpowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmpowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params for it. Attaching happens
    // separately, so the view that reaches bind is always the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_empower, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmpowerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw below, so only a pass that finds all
    // six views reaches the return.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.rv_empower;
      RecyclerView rvEmpower = ViewBindings.findChildViewById(rootView, id);
      if (rvEmpower == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityEmpowerBinding((LinearLayout) rootView, appbar, ivError, llError,
          rvEmpower, tvError, tvTip);
    }
    // id still holds the last id tried. For example, if appbar and iv_error are found but ll_error
    // is not, the message names ll_error's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
