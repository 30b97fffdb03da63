/*
 * Holds typed references to the fragment_duty_select_member layout's title bar, a LinearLayout and
 * a RecyclerView, under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * hand its root to bind. bind requires all three children by id, checks them in the order appbar,
 * ll_at_all, rv_schedule, and throws naming the first one missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentDutySelectMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout llAtAll;

  @NonNull
  public final RecyclerView rvSchedule;

  private FragmentDutySelectMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout llAtAll,
      @NonNull RecyclerView rvSchedule) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.llAtAll = llAtAll;
    this.rvSchedule = rvSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDutySelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDutySelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the layout root instead of the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_duty_select_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDutySelectMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ll_at_all;
      // Typed as LinearLayout, so a view of another class under ll_at_all throws
      // ClassCastException at this assignment instead of the missing-view error.
      LinearLayout llAtAll = ViewBindings.findChildViewById(rootView, id);
      if (llAtAll == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      // The root cast happens only once all three children are found, so a root of another type
      // throws ClassCastException here.
      return new FragmentDutySelectMemberBinding((ConstraintLayout) rootView, appbar, llAtAll,
          rvSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
