/*
 * Binds one row of the workbench sort list: an ordering image and a name text inside a
 * LinearLayout root. Each inflate call produces a new root and hands it to bind, which requires
 * both children and names the first absent id in its exception.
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

/**
 * 工作台排序 Item
 */
public final class WbItemWorkbenchSortableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final TextView tvWorkbenchName;

  private WbItemWorkbenchSortableBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOrder,
      @NonNull TextView tvWorkbenchName) {
    this.rootView = rootView;
    this.ivOrder = ivOrder;
    this.tvWorkbenchName = tvWorkbenchName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbItemWorkbenchSortableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbItemWorkbenchSortableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding it; passing true adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.wb_item_workbench_sortable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbItemWorkbenchSortableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // Looked up before tv_workbench_name, so a row missing both views reports iv_order.
      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.tv_workbench_name;
      TextView tvWorkbenchName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkbenchName == null) {
        break missingId;
      }

      // The root cast comes last; a row root that is not a LinearLayout throws ClassCastException
      // only after both children are found.
      return new WbItemWorkbenchSortableBinding((LinearLayout) rootView, ivOrder, tvWorkbenchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
