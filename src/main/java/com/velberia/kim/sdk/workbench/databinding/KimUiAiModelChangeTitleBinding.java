/*
 * Binds the model-change title layout, a ConstraintLayout root with a heading TextView and a close
 * ImageView, to typed fields. inflate builds the tree from R.layout.kim_ui_ai_model_change_title
 * and hands the root to bind. bind finds the heading and then the close icon and builds a holder
 * with final fields; otherwise it throws a NullPointerException that names the first missing ID.
 * Callers reach the views through the public fields and the root through getRoot.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiModelChangeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAiModelChangeHeadTitle;

  @NonNull
  public final ImageView tvAiModelChangeHeadTitleClose;

  private KimUiAiModelChangeTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAiModelChangeHeadTitle,
      @NonNull ImageView tvAiModelChangeHeadTitleClose) {
    this.rootView = rootView;
    this.tvAiModelChangeHeadTitle = tvAiModelChangeHeadTitle;
    this.tvAiModelChangeHeadTitleClose = tvAiModelChangeHeadTitleClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiModelChangeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiModelChangeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while using parent for layout params; the manual
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_ai_model_change_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiModelChangeTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup: if the heading is present but the close icon is missing,
    // the break leaves id at tv_ai_model_change_head_title_close and the message names it.
    missingId: {
      id = R.id.tv_ai_model_change_head_title;
      TextView tvAiModelChangeHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiModelChangeHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_ai_model_change_head_title_close;
      ImageView tvAiModelChangeHeadTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAiModelChangeHeadTitleClose == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root of the wrong type that still has both
      // children throws ClassCastException here.
      return new KimUiAiModelChangeTitleBinding((ConstraintLayout) rootView,
          tvAiModelChangeHeadTitle, tvAiModelChangeHeadTitleClose);
    }
    // getResourceName turns the int ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
