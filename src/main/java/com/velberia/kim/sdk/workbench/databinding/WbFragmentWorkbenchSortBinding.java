/*
 * Binds the sort screen's layout, a title bar above a RecyclerView, both held in final fields
 * under a LinearLayout root. inflate delegates to bind, which needs both views present and names
 * the first missing one in its exception.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

/**
 * Holds references only; it creates no adapter or layout manager, so the RecyclerView is set up by
 * whoever inflates this.
 */
public final class WbFragmentWorkbenchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar ctbWorkbenchSort;

  @NonNull
  public final RecyclerView rcvWorkbench;

  private WbFragmentWorkbenchSortBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar ctbWorkbenchSort, @NonNull RecyclerView rcvWorkbench) {
    this.rootView = rootView;
    this.ctbWorkbenchSort = ctbWorkbenchSort;
    this.rcvWorkbench = rcvWorkbench;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbFragmentWorkbenchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbFragmentWorkbenchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so bind always receives this
    // layout's root, not the parent; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.wb_fragment_workbench_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbFragmentWorkbenchSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ctb_workbench_sort;
      CommonTitleBar ctbWorkbenchSort = ViewBindings.findChildViewById(rootView, id);
      if (ctbWorkbenchSort == null) {
        break missingId;
      }

      // Checked second: if both ids were absent, the message would name only ctb_workbench_sort,
      // because the first break skips this lookup.
      id = R.id.rcv_workbench;
      RecyclerView rcvWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (rcvWorkbench == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new WbFragmentWorkbenchSortBinding((LinearLayout) rootView, ctbWorkbenchSort,
          rcvWorkbench);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
