/*
 * Binds the wui_layout_bottomsheet_dialog layout, a LinearLayout root, to an inner LinearLayout
 * and a cancel text view. Callers inflate through either inflate method or pass an existing root
 * to bind. bind finds both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiLayoutBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a child of the root, so it is a different LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout llBottomSheetMenu;

  @NonNull
  public final TextView tvBottomSheetCancel;

  private WuiLayoutBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomSheetMenu, @NonNull TextView tvBottomSheetCancel) {
    this.rootView = rootView;
    this.llBottomSheetMenu = llBottomSheetMenu;
    this.tvBottomSheetCancel = tvBottomSheetCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiLayoutBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiLayoutBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; with attachToParent true, the addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.wui_layout_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiLayoutBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // ll_bottom_sheet_menu is checked before tv_bottom_sheet_cancel, so a layout that lacks both
    // reports the menu id.
    missingId: {
      id = R.id.ll_bottom_sheet_menu;
      LinearLayout llBottomSheetMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetMenu == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_cancel;
      TextView tvBottomSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetCancel == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException here.
      return new WuiLayoutBottomsheetDialogBinding((LinearLayout) rootView, llBottomSheetMenu,
          tvBottomSheetCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
