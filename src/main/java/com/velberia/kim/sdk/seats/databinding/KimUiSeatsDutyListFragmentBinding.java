/*
 * Binds the seats duty list fragment layout: a title bar, an included error-hint layout, a
 * recycler list, a progress bar and a header text under a ConstraintLayout root. The error view is
 * wrapped in its own binding, so errorView exposes that nested binding rather than a View. Both
 * inflate overloads route through bind, which checks the five children in a fixed order and stops
 * at the first one that is absent.
 */
package com.velberia.kim.sdk.seats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.seats.R;
import com.norvavio.woa.lib.wui.databinding.CommonErrorHintBinding;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiSeatsDutyListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Nested binding for the included error hint layout; its root is the child found under
   * R.id.errorView.
   */
  @NonNull
  public final CommonErrorHintBinding errorView;

  @NonNull
  public final RecyclerView listSeats;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView seatHeader;

  private KimUiSeatsDutyListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull CommonErrorHintBinding errorView,
      @NonNull RecyclerView listSeats, @NonNull ProgressBar loadingBar,
      @NonNull TextView seatHeader) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorView = errorView;
    this.listSeats = listSeats;
    this.loadingBar = loadingBar;
    this.seatHeader = seatHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiSeatsDutyListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiSeatsDutyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_seats_duty_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiSeatsDutyListFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.errorView;
      // The include is looked up as a plain View and then handed to CommonErrorHintBinding.bind,
      // which resolves the included layout's own children.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      CommonErrorHintBinding binding_errorView = CommonErrorHintBinding.bind(errorView);

      id = R.id.list_seats;
      RecyclerView listSeats = ViewBindings.findChildViewById(rootView, id);
      if (listSeats == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.seat_header;
      TextView seatHeader = ViewBindings.findChildViewById(rootView, id);
      if (seatHeader == null) {
        break missingId;
      }

      return new KimUiSeatsDutyListFragmentBinding((ConstraintLayout) rootView, appbar,
          binding_errorView, listSeats, loadingBar, seatHeader);
    }
    // Worked case: if only loading_bar is absent, then appbar, errorView and list_seats resolve,
    // id is left as R.id.loading_bar, and the message ends with that id's full resource name in
    // the form package:id/loading_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
