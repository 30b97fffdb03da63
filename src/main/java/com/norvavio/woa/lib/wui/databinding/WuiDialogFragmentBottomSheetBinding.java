/*
 * Binds the wui_dialog_fragment_bottom_sheet layout to typed fields for a menu list, a cancel text
 * and a divider. inflate builds the tree under a LinearLayout root and hands it to bind. bind
 * looks up the three required children in order and returns a holder only when all are present.
 * Callers reach the views through the public final fields. The first missing id ends binding with
 * a NullPointerException that names its resource.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiDialogFragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBottomSheetMenu;

  @NonNull
  public final TextView tvBottomSheetCancel;

  @NonNull
  public final View vBottomSheetDivider;

  private WuiDialogFragmentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBottomSheetMenu, @NonNull TextView tvBottomSheetCancel,
      @NonNull View vBottomSheetDivider) {
    this.rootView = rootView;
    this.rvBottomSheetMenu = rvBottomSheetMenu;
    this.tvBottomSheetCancel = tvBottomSheetCancel;
    this.vBottomSheetDivider = vBottomSheetDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiDialogFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiDialogFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.wui_dialog_fragment_bottom_sheet, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiDialogFragmentBottomSheetBinding bind(@NonNull View rootView) {
    // id follows each lookup so that the failure message after the block can name the missing
    // view.
    int id;
    missingId: {
      // The menu list is checked first, so if several children are missing, only its id is
      // reported.
      id = R.id.rv_bottom_sheet_menu;
      RecyclerView rvBottomSheetMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomSheetMenu == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_cancel;
      TextView tvBottomSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetCancel == null) {
        break missingId;
      }

      id = R.id.v_bottom_sheet_divider;
      // The divider is typed as a plain View, so a view of any class with this id passes the
      // check.
      View vBottomSheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSheetDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws a ClassCastException here.
      return new WuiDialogFragmentBottomSheetBinding((LinearLayout) rootView, rvBottomSheetMenu,
          tvBottomSheetCancel, vBottomSheetDivider);
    }
    // Reached only through a break, so id is one of the three child ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
