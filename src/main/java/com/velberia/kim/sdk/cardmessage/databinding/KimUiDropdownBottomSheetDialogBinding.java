/*
 * Binds the kim_ui_dropdown_bottom_sheet_dialog layout, whose root is a LinearLayout, to a
 * dropdown container, a cancel text view and a split view. Both inflate overloads end in bind,
 * which resolves the three children in declaration order. It builds the binding only after all
 * three are found and throws otherwise. getRoot hands back the same LinearLayout that bind
 * received.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiDropdownBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionDropdownLl;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final View split2;

  private KimUiDropdownBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionDropdownLl, @NonNull AppCompatTextView cancelTv,
      @NonNull View split2) {
    this.rootView = rootView;
    this.actionDropdownLl = actionDropdownLl;
    this.cancelTv = cancelTv;
    this.split2 = split2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiDropdownBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiDropdownBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params during inflation; the conditional addView does the
    // attaching, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.kim_ui_dropdown_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiDropdownBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.actionDropdownLl;
      LinearLayout actionDropdownLl = ViewBindings.findChildViewById(rootView, id);
      if (actionDropdownLl == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.split2;
      View split2 = ViewBindings.findChildViewById(rootView, id);
      if (split2 == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast; any other root type throws
      // ClassCastException here.
      return new KimUiDropdownBottomSheetDialogBinding((LinearLayout) rootView, actionDropdownLl,
          cancelTv, split2);
    }
    // If cancelTv and split2 are both missing, id was last set to cancelTv before the break, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
