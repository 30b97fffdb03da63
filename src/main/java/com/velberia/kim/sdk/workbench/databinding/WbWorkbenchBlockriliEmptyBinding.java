/*
 * Wraps the view tree of R.layout.wb_workbench_blockrili_empty and exposes its LinearLayout root,
 * one ImageView and one TextView. Both inflate overloads end in bind. bind looks up each child by
 * id once and throws if one is absent, so a constructed binding holds no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class WbWorkbenchBlockriliEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnsupportHint;

  @NonNull
  public final TextView tvUnsupportHint;

  private WbWorkbenchBlockriliEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnsupportHint, @NonNull TextView tvUnsupportHint) {
    this.rootView = rootView;
    this.ivUnsupportHint = ivUnsupportHint;
    this.tvUnsupportHint = tvUnsupportHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbWorkbenchBlockriliEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbWorkbenchBlockriliEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply LayoutParams while the
    // inflated root itself is returned instead of the parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.wb_workbench_blockrili_empty, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbWorkbenchBlockriliEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the failed lookup. For example, if
    // iv_unsupport_hint is found but tv_unsupport_hint is not, the exception message ends with the
    // resource name of tv_unsupport_hint.
    missingId: {
      id = R.id.iv_unsupport_hint;
      ImageView ivUnsupportHint = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsupportHint == null) {
        break missingId;
      }

      id = R.id.tv_unsupport_hint;
      TextView tvUnsupportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsupportHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new WbWorkbenchBlockriliEmptyBinding((LinearLayout) rootView, ivUnsupportHint,
          tvUnsupportHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
