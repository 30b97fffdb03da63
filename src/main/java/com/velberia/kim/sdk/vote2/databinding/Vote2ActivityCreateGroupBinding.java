/*
 * Binds the create-group screen layout, a LinearLayout holding a CommonTitleBar and a
 * RecyclerView, to typed fields. inflate builds the views from the layout resource, and bind
 * resolves both children by ID. If one is absent, bind fails with a NullPointerException that
 * names the first absent view.
 */
package com.velberia.kim.sdk.vote2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote2.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class Vote2ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView recyclerview;

  private Vote2ActivityCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vote2ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for placing getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the addView step under this method's control.
    // parent still shapes the root's layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vote2_activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ActivityCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    // The title bar is looked up first, so if both views are absent the message names the appbar
    // resource.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new Vote2ActivityCreateGroupBinding((LinearLayout) rootView, appbar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
