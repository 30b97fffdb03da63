/*
 * Inflates the dialog_loading layout and keeps typed references to its progress wheel, cancel text
 * and hint text. Both inflate overloads lead to bind. bind requires all three views, throws a
 * NullPointerException naming the first absent id, and casts the root to ConstraintLayout.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvCancel, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Control leaves this block either by returning a full binding or by breaking to the throw,
    // never with a partly filled binding.
    missingId: {
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new DialogLoadingBinding((ConstraintLayout) rootView, progressWheel, tvCancel, tvHint);
    }
    // id names the view whose lookup failed. For example, it names tv_cancel when progress_wheel
    // was found and tv_cancel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
