/*
 * View binding for the dialog that chooses an auto-download mode. inflate() builds the layout's
 * view tree, and bind() looks up each required child by id. All eight lookups must succeed before
 * the binding is constructed with direct references to them. Callers then reach the options,
 * buttons and scroll area through the public final fields, and reach the dialog's top view through
 * getRoot().
 */
package com.norvavio.woa.sdk.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.upgrade.R;

public final class UpgradeDialogChooseAutoDownloadStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cbMobileAndWifi;

  @NonNull
  public final TextView cbNeverAutoDownload;

  @NonNull
  public final TextView cbOnlyWifi;

  @NonNull
  public final NestedScrollView itemsGroup;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView txtAutoDownload;

  private UpgradeDialogChooseAutoDownloadStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cbMobileAndWifi, @NonNull TextView cbNeverAutoDownload,
      @NonNull TextView cbOnlyWifi, @NonNull NestedScrollView itemsGroup,
      @NonNull LinearLayout layoutBottom, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView txtAutoDownload) {
    this.rootView = rootView;
    this.cbMobileAndWifi = cbMobileAndWifi;
    this.cbNeverAutoDownload = cbNeverAutoDownload;
    this.cbOnlyWifi = cbOnlyWifi;
    this.itemsGroup = itemsGroup;
    this.layoutBottom = layoutBottom;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.txtAutoDownload = txtAutoDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogChooseAutoDownloadStrategyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no parent to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDialogChooseAutoDownloadStrategyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and then added by hand. Inflating with attach true
    // would return the parent, not the layout's own root, which bind() needs.
    View root = inflater.inflate(R.layout.upgrade_dialog_choose_auto_download_strategy, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDialogChooseAutoDownloadStrategyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after any break, id names the first child
    // that was not found.
    missingId: {
      id = R.id.cb_mobile_and_wifi;
      TextView cbMobileAndWifi = ViewBindings.findChildViewById(rootView, id);
      if (cbMobileAndWifi == null) {
        break missingId;
      }

      id = R.id.cb_never_auto_download;
      TextView cbNeverAutoDownload = ViewBindings.findChildViewById(rootView, id);
      if (cbNeverAutoDownload == null) {
        break missingId;
      }

      id = R.id.cb_only_wifi;
      TextView cbOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyWifi == null) {
        break missingId;
      }

      id = R.id.items_group;
      NestedScrollView itemsGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemsGroup == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.txt_auto_download;
      TextView txtAutoDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoDownload == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new UpgradeDialogChooseAutoDownloadStrategyBinding((ConstraintLayout) rootView,
          cbMobileAndWifi, cbNeverAutoDownload, cbOnlyWifi, itemsGroup, layoutBottom, tvCancel,
          tvConfirm, txtAutoDownload);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which makes the
    // exception message point to the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
