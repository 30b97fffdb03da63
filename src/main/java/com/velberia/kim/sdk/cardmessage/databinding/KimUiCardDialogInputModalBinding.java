/*
 * Binds the kim_ui_card_dialog_input_modal layout to public final fields: a ConstraintLayout
 * holding a scroll view, a linear container, a title, two text buttons and a divider. Inflation
 * through either overload ends in bind, which resolves the six children by id in declaration
 * order. The private constructor is called only in bind, after all six lookups succeed, so the
 * fields are set once and are never null afterwards.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiCardDialogInputModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ScrollView slModal;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private KimUiCardDialogInputModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull ScrollView slModal, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.slModal = slModal;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCardDialogInputModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCardDialogInputModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding the root to it is the separate addView
    // step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_card_dialog_input_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCardDialogInputModalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.sl_modal;
      ScrollView slModal = ViewBindings.findChildViewById(rootView, id);
      if (slModal == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // The divider is typed as a plain View, so a view of any class that carries v_divider
      // satisfies this lookup.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a different root type throws
      // ClassCastException even though all six children were found.
      return new KimUiCardDialogInputModalBinding((ConstraintLayout) rootView, llContainer, slModal,
          tvNegative, tvPositive, tvTitle, vDivider);
    }
    // id still holds the value set just before the failing lookup, so with sl_modal and tv_title
    // both missing the exception names sl_modal; getResourceName turns the int into a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
