/*
 * Binds docs_file_permission_dialog_fragment_bottom_sheet, a LinearLayout holding a RecyclerView,
 * a TextView and a plain View, to typed fields. inflate creates the view tree and passes it to
 * bind, and bind can also be called on a tree inflated elsewhere. Lookups run in a fixed order and
 * stop at the first missing id, which is named in the thrown NullPointerException.
 */
package com.velberia.kim.sdk.docs.databinding;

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

import com.velberia.kim.sdk.docs.R;

public final class DocsFilePermissionDialogFragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBottomSheetMenu;

  @NonNull
  public final TextView tvBottomSheetCancel;

  /**
   * Held as a plain View, so bind accepts any view type for this id.
   */
  @NonNull
  public final View vBottomSheetDivider;

  private DocsFilePermissionDialogFragmentBottomSheetBinding(@NonNull LinearLayout rootView,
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

  /**
   * Same as the three-argument overload with no parent: the root gets no container layout params
   * and is left detached.
   */
  @NonNull
  public static DocsFilePermissionDialogFragmentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFilePermissionDialogFragmentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_file_permission_dialog_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFilePermissionDialogFragmentBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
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
      // Looked up last, so it is reported as missing only when both earlier views were found.
      View vBottomSheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSheetDivider == null) {
        break missingId;
      }

      return new DocsFilePermissionDialogFragmentBottomSheetBinding((LinearLayout) rootView,
          rvBottomSheetMenu, tvBottomSheetCancel, vBottomSheetDivider);
    }
    // getResourceName turns the numeric id into its full resource name, in package:id/name form,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
