/*
 * Holds the title bar and the RecyclerView of the collect_stick_activity layout under a
 * LinearLayout root; bind finds both by id and throws naming the first one missing.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.velberia.kim.sdk.collect.R;

/**
 * Fields are non-null once bind returns, as the private constructor is reached only after both
 * lookups succeed.
 */
public final class CollectStickActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView rvList;

  private CollectStickActivityBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar appbar, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectStickActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectStickActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.collect_stick_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectStickActivityBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first missing view, with id still holding that view's resource id.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException here.
      return new CollectStickActivityBinding((LinearLayout) rootView, appbar, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without rv_list gives a message ending in id/rv_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
